/*
 * Starts the app on a virtual phone and compares the screen bitmap with the game's PNG resources
 * pixel by pixel. It checks the title, a sprite added straight to GraphicsHelper under the canvas
 * lock, the settings screen, and the screen after the activity is paused. Every check polls
 * through waitFor until the frame matches or its time runs out.
 */
package org.briviro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.briviro.MidpTestRunner;
import org.briviro.Phone;
import org.briviro.core.xiangqi.BriviroView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * What the running game draws is on the virtual screen's pixels: images placed by their anchors,
 * a sprite drawn flipped through GraphicsHelper's command list and leaving it when its count runs
 * out, images cut by the clip on the settings screen, and the translucent overlay while the
 * activity is paused.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

	/** One whole frame: the game paints holding the canvas's lock. */
	private static Bitmap frame() {
		// The copy is immutable, so the checks read a fixed snapshot while the game keeps painting
		// the virtual screen.
		synchronized (GCanvas.instance) {
			return BriviroView.virtualScreen.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	private static Bitmap png(String name) {
		return BitmapFactory.decodeStream(GraphicsTest.class.getResourceAsStream("/images/" + name + ".png"));
	}

	/**
	 * Whether the frame shows the w by h region at (sx, sy) of the image, upside down if flipped,
	 * with its top left at (x, y); transparent pixels of the image are not compared.
	 */
	private static boolean shows(Bitmap frame, Bitmap img, int sx, int sy, int w, int h, boolean flipped, int x, int y) {
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				// When flipped, output row j is read from source row h - 1 - j, so the region's
				// bottom row is compared with the frame's top row.
				int p = img.getPixel(sx + i, sy + (flipped ? h - 1 - j : j));
				// Only fully opaque pixels must match exactly; any other alpha is skipped because
				// it blends with what lies under it.
				if (Color.alpha(p) == 255 && frame.getPixel(x + i, y + j) != p) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean shows(Bitmap frame, Bitmap img, int x, int y) {
		return shows(frame, img, 0, 0, img.getWidth(), img.getHeight(), false, x, y);
	}

	@Test
	public void gameDrawingReachesThePixels() {
		Phone phone = new Phone();
		Bitmap title = png("title");
		Bitmap prompt = png("dstart");
		Bitmap pieces = png("chessman2");
		Bitmap setup = png("setup");
		Bitmap switch1 = png("switch");
		Bitmap switch2 = png("switch2");

		// title screen: the title at (7, 58) with anchor 0 (TOP | LEFT), the blinking prompt
		// centred on x 240 with its top at y 648 (HCENTER | TOP)
		assertTrue(phone.waitFor(() -> {
			Bitmap f = frame();
			// For a prompt 200 pixels wide, the left edge would be 240 - 100 = 140.
			return shows(f, title, 7, 58) && shows(f, prompt, 240 - prompt.getWidth() / 2, 648);
		}, 15000));

		// a sprite the game keeps drawing (path -1, repeating), flipped upside down; the list is
		// empty on the title screen, so its id is 0
		int sprite;
		synchronized (GCanvas.instance) {
			sprite = GraphicsHelper.addEntry(65, 300, GraphicsHelper.IMG_CHESSMAN2, -1, -2, 0, GraphicsHelper.FLIP_VERTICAL, 30);
			assertFalse(GraphicsHelper.isEntryDone(sprite));
			// recoloured images are kept apiece
			assertEquals(png("7").getWidth(), GraphicsHelper.loadImage(7, true).getWidth());
			assertEquals(png("8").getWidth(), GraphicsHelper.loadImage(8, true).getWidth());
		}
		assertEquals(0, sprite);
		assertTrue(phone.waitFor(() -> shows(frame(), pieces, 0, 0, 350, 100, true, 65, 300), 15000));
		// The unflipped region must not match at the same place, which proves the flip took
		// effect.
		assertFalse(shows(frame(), pieces, 65, 300));
		// with its count at 0 it leaves the list, as any entry does
		synchronized (GCanvas.instance) {
			GraphicsHelper.setEntryRepeat(0, sprite);
		}
		// indexOfId gives a negative value once the entry is gone, which happens on a later frame.
		assertTrue(phone.waitFor(() -> GraphicsHelper.indexOfId(sprite) < 0, 5000));

		// main menu, then settings: each switch cell is clipped to 61 by 61, so the second image,
		// drawn 61 pixels left of its cell, leaves the gap between the cells to the panel
		assertTrue(phone.waitFor(() -> {
			phone.tap(240, 424);
			// Taps repeat until the state becomes 2, using the same title tap that Play.toMenu
			// uses.
			return GCanvas.state == 2;
		}, 30000));
		phone.run(300);
		phone.tap(366, 615);
		assertTrue(phone.waitFor(() -> GCanvas.state == 4, 15000));
		assertTrue(GCanvas.Music);
		assertTrue(phone.waitFor(() -> {
			Bitmap f = frame();
			// The third check is the panel's own 19-pixel strip at x 321, between the first cell
			// ending at 321 and the second starting at 340.
			return shows(f, switch2, 0, 0, 61, 61, false, 260, 360) && shows(f, switch1, 61, 0, 61, 61, false, 340, 360)
					&& shows(f, setup, 291, 260, 19, 61, false, 321, 360);
		}, 15000));
		// Taken before pausing so that each pixel of the switch area can be compared with its
		// darkened value.
		Bitmap before = frame();

		// paused: the whole screen darkened by 0x9f000000, so each channel keeps 96/255
		phone.controller.pause();
		assertTrue(phone.waitFor(() -> {
			Bitmap f = frame();
			for (int y = 360; y < 421; y++) {
				for (int x = 260; x < 401; x++) {
					int b = before.getPixel(x, y);
					int a = f.getPixel(x, y);
					// A red of 200 must become 200 * 96 / 255 = 75; the tolerance of 2 allows for
					// rounding.
					if (Math.abs(Color.red(a) - Color.red(b) * 96 / 255) > 2
							|| Math.abs(Color.green(a) - Color.green(b) * 96 / 255) > 2
							|| Math.abs(Color.blue(a) - Color.blue(b) * 96 / 255) > 2) {
						return false;
					}
				}
			}
			return true;
		}, 15000));
	}
}
