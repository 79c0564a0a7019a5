/*
 * Seeds the slot record with names and counts before the app starts, then walks the menus with
 * taps and reads back both the pixels drawn and the rewritten record. The name form is an Android
 * view found by id on the activity, and the game view is attached again once the form closes.
 */
package org.briviro.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;

import java.io.DataInputStream;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.briviro.core.xiangqi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A new game on an empty slot, as a user starts it: hard set in the settings, start, normal mode,
 * the slot screen with each slot's wins and losses, the new-slot screen and its name form, loading,
 * the subtitle screen and play with the standard layout.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewSlotTest {

	@Test
	public void emptySlotNamedThenPlaysTheStandardLayout() throws Exception {
		int[] wins = { 0, 12, 5, 0 }, losses = { 0, 3, 40, 7 };
		// Written before new Phone() so the game reads these counts when it starts.
		Play.slots(new String[] { "", "Wu", "Zhao", "" }, wins, losses, new byte[400]);
		Phone p = new Phone();
		Play.toMenu(p);
		Play.tap(p, 360, 610, GCanvas.GAME_CHOOK); // settings: difficulty hard, back
		p.tap(290, 566);
		Play.tap(p, 400, 800, GCanvas.GAME_MENU);
		Play.toSlots(p);

		// Slots are selected from 3 down to 0, so the last one selected is the empty slot 0, which
		// OK then takes to the new-slot screen; rows are 51 pixels apart starting at y 356.
		for (int i = 3; i >= 0; i--) {
			p.tap(207, 356 + i * 51);
			p.run(300);
			Bitmap s = Play.frame(p);
			// Wins use the number2 strip and losses the number strip, three digits each, so slot
			// 2's 40 reads as 0, 4, 0.
			assertEquals(wins[i], Play.number(s, 327, 352, "number2"));
			assertEquals(losses[i], Play.number(s, 327, 458, "number"));
		}
		Play.tap(p, 80, 800, GCanvas.GAME_NEW_BACKUP); // the first slot is empty: the new-slot screen

		p.tap(240, 370); // the name box opens the form; cancel drops what was typed
		Button ok = p.activity.findViewById(R.id.button1), cancel = p.activity.findViewById(R.id.button2);
		assertEquals("确认", ok.getText().toString());
		assertEquals("取消", cancel.getText().toString());
		((EditText) p.activity.findViewById(R.id.txt_username)).setText("Li");
		cancel.performClick();
		assertNull(p.activity.findViewById(R.id.txt_username));
		assertTrue(p.view().isAttachedToWindow());
		// OK with no name stays on the new-slot screen and opens the form again.
		p.tap(80, 800); // no name yet: OK asks for it again
		assertEquals(GCanvas.GAME_NEW_BACKUP, GCanvas.state);
		EditText name = p.activity.findViewById(R.id.txt_username);
		name.requestFocus(); // typed in: focused (Robolectric reports the activity's focus only when told)
		shadowOf(p.activity).setCurrentFocus(name);
		name.setText("Li");
		p.activity.<Button>findViewById(R.id.button1).performClick();
		// OK closes the form, as cancel did.
		assertNull(p.activity.findViewById(R.id.txt_username));
		p.run(300);
		p.tap(80, 800);

		// Naming slot 0 rewrites shushan: slot 0 takes the name and a true used flag, the other
		// slots keep theirs, and all counts stay as seeded.
		DataInputStream in = Play.read("shushan");
		for (int i = 0; i < 4; i++) {
			assertEquals(wins[i], in.readInt());
			assertEquals(losses[i], in.readInt());
			assertEquals(new String[] { "Li", "Wu", "Zhao", "" }[i], in.readUTF());
			assertEquals(i < 3, in.readBoolean());
		}
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_LOAD, 5000));
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_SUB, 15000));
		assertTrue(p.waitFor(() -> GCanvas.state == GCanvas.GAME_PLAY, 5000));
		p.run(500);

		Bitmap s = Play.frame(p);
		assertArrayEquals(Play.STANDARD, Play.board(s));
		assertTrue(Play.shows(s, 400, 120, "lev", 0, 0, 60, 40)); // the hard label
		// Hard difficulty gives a search depth of 3 and a width of 25.
		assertEquals(3, Time.searchDepth);
		assertEquals(25, Time.searchWidth);
		assertFalse(GCanvas.winlok);
	}
}
