/*
 * Checks coordinate scaling on a 720x1272 view in two ways. It taps view positions and watches
 * which virtual-screen button reacts. It then calls the device's motion listener directly with
 * positions just inside and just outside the scaled width.
 */
package org.briviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.briviro.plugin.vd.DefaultVirtualDevice;
import org.briviro.test.GCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Touch on a screen 1.5 times the virtual screen (720x1272): the game gets the view position
 * divided by the scale; a touch outside the scaled screen is not consumed.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w720dp-h1272dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchScaleTest {

	@Test
	public void touchReachesTheGameDividedByTheScale() {
		Phone phone = new Phone();
		phone.tap(360, 600);
		// (453, 660) is (302, 440) times 1.5, the point where the main menu's start button shows.
		assertTrue(phone.waitFor(() -> phone.screen().getPixel(453, 660) == StartTest.BUTTON, 5000));

		// The settings button is at (296..443, 585..645) on the virtual screen: touched at that
		// place on the view, the game gets (246, 410), where there is no button.
		phone.tap(369, 615);
		phone.run(300);
		assertEquals(2, GCanvas.state);
		// (553, 922) divided by 1.5 gives (368, 614), which is inside the settings button.
		phone.tap(553, 922);
		// (396, 585) is (264, 390) scaled by 1.5: the lit music switch in settings.
		assertTrue(phone.waitFor(() -> phone.screen().getPixel(396, 585) == MainMenuTest.LIT, 5000));
		assertEquals(4, GCanvas.state);

		long t = SystemClock.uptimeMillis();
		MotionEvent outside = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 730, 100, 0);
		// x 730 lies past the 720-pixel width, so the touch is not consumed; x 710 below is inside
		// and is consumed.
		assertFalse(DefaultVirtualDevice.MOTION_EVENT_LISTENER.onTouch(outside));
		MotionEvent inside = MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 710, 100, 0);
		assertTrue(DefaultVirtualDevice.MOTION_EVENT_LISTENER.onTouch(inside));
	}
}
