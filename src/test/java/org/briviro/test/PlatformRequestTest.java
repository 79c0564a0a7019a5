/*
 * Calls platformRequest on the MIDlet that the application manager reports as current, then reads
 * the intents the activity started from Robolectric's shadow.
 */
package org.briviro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.briviro.core.xiangqi.JavaApplicationManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The running MIDlet's platformRequest reaches the activity: a web address opens the browser, a
 * phone number the dialer, and anything else is refused.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
public class PlatformRequestTest {

	@Test
	public void opensBrowserAndDialerAndRefusesTheRest() throws Exception {
		Phone phone = new Phone();
		ShadowActivity activity = shadowOf(phone.activity);
		MIDlet midlet = JavaApplicationManager.getInstance().getCurrentMIDlet();

		// A served request returns true and starts one activity with the given URI as its data.
		assertTrue(midlet.platformRequest("http://wap.example.cn/more"));
		Intent browser = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://wap.example.cn/more", browser.getDataString());

		// ACTION_DIAL opens the dialer with the number filled in rather than calling it.
		assertTrue(midlet.platformRequest("tel:10086"));
		Intent dialer = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dialer.getAction());
		assertEquals("tel:10086", dialer.getDataString());

		try {
			midlet.platformRequest("sms:10086");
			fail("sms: is not served");
		} catch (ConnectionNotFoundException expected) {
			// The refusal is thrown before any intent starts, so the queue of started activities
			// is empty.
			assertEquals(null, activity.getNextStartedActivity());
		}
	}
}
