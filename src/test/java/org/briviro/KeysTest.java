/*
 * Sends key presses to the device view through Phone and reads the effect from screen pixels and
 * GCanvas.state. press sends down and up, then waits 400 ms so the held-back release has gone out
 * before the next key. lit polls one point until it shows the lit colour. The single test walks
 * the main menu with the d-pad, the soft key and the number keys. Each step depends on where the
 * previous one left the highlight, so the steps cannot be reordered.
 */
package org.briviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.time.Duration;

import org.briviro.test.GCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Physical keys on the device's view: a press reaches the game at once as its MIDP code, its
 * release only after the hold interval (120 ms); the d-pad and the number keys move through the
 * main menu and select; a key the device does not map is left to the activity.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeysTest {

	Phone phone;

	/** A key press and release, then time for the held-back release to go out. */
	void press(int keyCode) {
		// The press must be consumed; 400 ms is more than the 120-180 ms release delay that
		// Phone.key describes.
		assertTrue(phone.key(keyCode));
		phone.run(400);
	}

	boolean lit(int x, int y) {
		return phone.waitFor(() -> phone.screen().getPixel(x, y) == MainMenuTest.LIT, 5000);
	}

	@Test
	public void keysMoveThroughTheMainMenuAndSelect() {
		phone = new Phone();
		// The phone has slept since it booted: its real-time clock is ahead of its uptime, the
		// time base of key events.
		ShadowSystemClock.simulateDeepSleep(Duration.ofMinutes(10));
		// Centre on the title screen opens the main menu, just as a tap does.
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(phone.waitFor(() -> phone.screen().getPixel(302, 440) == StartTest.BUTTON, 5000));

		// Right (-4) lights start, then more, then settings.
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(lit(302, 440));
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(lit(302, 620));
		// Fire (-5) selects on its release, which is held back.
		long pressed = System.currentTimeMillis();
		// This press is not followed by a wait. The state is still 2 right after the press, and it
		// may change to 4 only once at least 120 ms have passed since the clock read just before
		// it.
		assertTrue(phone.key(KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(2, GCanvas.state);
		assertTrue(phone.waitFor(() -> GCanvas.state == 4, 5000));
		assertTrue(System.currentTimeMillis() - pressed >= 120);
		assertTrue(lit(264, 390));
		// The right soft key (-7) goes back.
		press(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertTrue(phone.waitFor(() -> phone.screen().getPixel(302, 440) == StartTest.BUTTON, 5000));

		// 6 moves on to help, 4 back to settings, 6 to help again; 5 selects.
		press(KeyEvent.KEYCODE_6);
		assertTrue(lit(302, 695));
		press(KeyEvent.KEYCODE_4);
		assertTrue(lit(302, 620));
		// 6 and 4 typed within the hold interval: both releases reach the game, so 6 moves on again.
		assertTrue(phone.key(KeyEvent.KEYCODE_6));
		assertTrue(phone.key(KeyEvent.KEYCODE_4));
		phone.run(400);
		press(KeyEvent.KEYCODE_6);
		assertTrue(lit(302, 695));
		press(KeyEvent.KEYCODE_5);
		assertTrue(phone.waitFor(() -> GCanvas.state == 5, 5000));

		// A key the device does not map is not consumed.
		assertFalse(phone.key(KeyEvent.KEYCODE_A));
		// Enough time for any release to be delivered; state 5 must remain unchanged.
		phone.run(400);
		assertEquals(5, GCanvas.state);
	}
}
