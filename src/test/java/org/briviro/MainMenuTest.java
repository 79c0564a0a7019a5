/*
 * Taps fixed view coordinates on a 480x848 screen and checks the results by polling pixel colours,
 * the music player's state and the requests GameInterface records. shows waits for one colour at
 * one point. text scans whole rows for pure white. back taps the shared back position and checks
 * that the main menu has returned. Each block starts from the main menu that back leaves, so the
 * blocks depend on running in order.
 */
package org.briviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import cn.cmgame.billing.api.GameInterface;

import org.briviro.test.GCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The main menu's screens, touched where they draw their buttons: settings (music, hints,
 * difficulty), help and about, each left by its back button, and more games.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

	/** A lit switch; an unlit one is the menu's button colour. */
	static final int LIT = 0xfff2c14e;

	Phone phone;

	boolean shows(int x, int y, int color) {
		return phone.waitFor(() -> phone.screen().getPixel(x, y) == color, 5000);
	}

	/** Whether white text shows between the two rows. */
	static boolean text(Bitmap screen, int top, int bottom) {
		// Rows run from top inclusive to bottom exclusive across the full width, stopping at the
		// first white pixel; an empty range gives false.
		for (int y = top; y < bottom; y++) {
			for (int x = 0; x < screen.getWidth(); x++) {
				if (screen.getPixel(x, y) == 0xffffffff) {
					return true;
				}
			}
		}
		return false;
	}

	void back() {
		// (420, 810) is the back button on each sub-screen; the start button's colour at (302,
		// 440) and state 2 confirm the main menu.
		phone.tap(420, 810);
		assertTrue(shows(302, 440, StartTest.BUTTON));
		assertEquals(2, GCanvas.state);
	}

	@Test
	public void settingsHelpAboutAndMoreGames() throws Exception {
		phone = new Phone();
		phone.tap(240, 400);
		assertTrue(shows(302, 440, StartTest.BUTTON));

		// Settings: music on, hints on, easy; each switch flips where it is touched.
		phone.tap(370, 615);
		// In settings, a left-hand switch lights at x 264 and a right-hand one at x 344; music
		// starts with the left one lit and the player running.
		assertTrue(shows(264, 390, LIT));
		assertTrue(phone.music().isPlaying());
		// Touching the right half at x 380 moves the light to 344 and stops the player; touching x
		// 290 restores both.
		phone.tap(380, 390);
		assertTrue(shows(344, 390, LIT));
		assertFalse(phone.music().isPlaying());
		phone.tap(290, 390);
		assertTrue(shows(264, 390, LIT));
		assertTrue(phone.music().isPlaying());
		// Each row starts with its initial choice lit, and a touch on the other half moves the
		// light there.
		assertEquals(LIT, phone.screen().getPixel(264, 478));
		phone.tap(380, 478);
		assertTrue(shows(344, 478, LIT));
		assertEquals(LIT, phone.screen().getPixel(344, 566));
		phone.tap(290, 566);
		assertTrue(shows(264, 566, LIT));
		back();

		// Help and about: their text shows (help's last line, about's last line).
		phone.tap(370, 690);
		assertTrue(phone.waitFor(() -> text(phone.screen(), 625, 655), 5000));
		back();
		phone.tap(60, 815);
		assertTrue(phone.waitFor(() -> text(phone.screen(), 310, 340), 5000));
		// About must replace help's screen, not draw over it.
		assertFalse(text(phone.screen(), 625, 655));
		back();

		// More games asks the billing stand-in.
		phone.tap(360, 540);
		// The tap at (360, 540) must have added "more" to what GameInterface recorded.
		assertTrue(GameInterface.ASKED.contains("more"));
	}
}
