package org.briviro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Collections;

import cn.cmgame.billing.api.GameInterface;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The trial, with 3 s of play left in the `ZGXQ` record and the billing stand-in unpaid. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
public class TrialTest {

	@Test
	public void theTrialsEndAsksForActivationAndRefusedReturnsToTheMenu() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(0); // games counted
		d.writeBoolean(false); // activated
		d.writeLong(3000); // play time left, ms
		d.writeInt(0);
		Play.store("ZGXQ", out.toByteArray());
		Phone p = Play.start(new String[] { "A", "", "", "" }, new byte[400]);
		assertEquals(Collections.emptyList(), GameInterface.ASKED);
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_MENU, 10000));
		assertEquals(Arrays.asList("000"), GameInterface.ASKED);
		DataInputStream in = Play.read("ZGXQ");
		in.readInt();
		assertFalse(in.readBoolean());
		long left = in.readLong();
		assertTrue("left " + left, left > 0 && left <= 3000);
	}
}
