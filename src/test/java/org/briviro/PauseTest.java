/*
 * Plays into a game by tapping through fixed screens, each tap waiting for the GCanvas state that
 * screen sets. It then pauses and resumes the activity through its controller. overlay recognises
 * the paused view by white pixels on row 440 between x 160 and 320 and a low red channel at (60,
 * 700). After a tap, the red channel must rise again and the music must be playing.
 */
package org.briviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;

import org.briviro.core.xiangqi.R;
import org.briviro.test.GCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pausing the activity during play opens the play menu, pauses the music and darkens the screen
 * under a "tap to continue" line; a tap takes the overlay away and plays the music again.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseTest {

	Phone phone;

	/** Taps once the game has drawn the screen it is in (it ignores touches until then). */
	void tapOn(int state, int x, int y) {
		// The long limit allows for slow screen changes; the extra 300 ms lets the screen draw
		// before the tap.
		assertTrue(phone.waitFor(() -> GCanvas.state == state, 15000));
		phone.run(300);
		phone.tap(x, y);
	}

	/** Whether the overlay shows: the play menu's background darkened, white text in the middle. */
	static boolean overlay(Bitmap screen) {
		boolean text = false;
		for (int x = 160; x < 320; x++) {
			text |= screen.getPixel(x, 440) == 0xffffffff;
		}
		// A red channel below 0x20 counts as darkened, while the later check wants above 0x30, so
		// an in-between value passes neither.
		return text && (screen.getPixel(60, 700) & 0xff0000) < 0x200000;
	}

	@Test
	public void pauseDuringPlayShowsThePlayMenuUnderAnOverlay() throws Exception {
		phone = new Phone();
		// Each step waits for the state that the previous tap leads to; the coordinates are where
		// this path's buttons lie.
		tapOn(-2, 240, 400);
		tapOn(2, 370, 464);
		tapOn(20, 240, 372);
		tapOn(26, 200, 356);
		phone.tap(80, 808);
		tapOn(27, 238, 371);
		// The user name form is made of Android views, not the virtual screen, so it is filled in
		// and confirmed directly.
		phone.idle();
		((EditText) phone.activity.findViewById(R.id.txt_username)).setText("Tester");
		((Button) phone.activity.findViewById(R.id.button1)).performClick();
		tapOn(27, 80, 808);
		assertTrue(phone.waitFor(() -> GCanvas.state == 7, 20000));
		phone.run(300);

		// The state changes to 3 and the music stops as soon as pause returns, before any looper
		// run.
		phone.controller.pause();
		assertEquals(3, GCanvas.state);
		assertFalse(phone.music().isPlaying());
		assertTrue(phone.waitFor(() -> overlay(phone.screen()), 5000));
		// Resuming must leave the overlay in place; only the tap below removes it.
		phone.controller.resume();
		phone.run(300);
		assertTrue(overlay(phone.screen()));

		phone.tap(240, 150);
		assertTrue(phone.waitFor(() -> (phone.screen().getPixel(60, 700) & 0xff0000) > 0x300000, 5000));
		assertTrue(phone.music().isPlaying());
		// The play menu's resume button goes back to the board.
		tapOn(3, 240, 302);
		assertTrue(phone.waitFor(() -> GCanvas.state == 7, 5000));
	}
}
