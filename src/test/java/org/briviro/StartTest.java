/*
 * Boots the app and checks the service-connected log line. It then polls until the prompt's colour
 * shows at (100, 700), saves that frame as a PNG and taps to reach the main menu, checking
 * GCanvas.state at each stage.
 */
package org.briviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.briviro.core.xiangqi.BriviroApplication;
import org.briviro.test.GCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the launcher activity as Android starts it. The application has bound its service;
 * once the blinking start prompt shows, the title screen is written to target/screen.png; a tap
 * then opens the main menu.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/** The prompt's box and the main menu's unlit buttons. */
	static final int BUTTON = 0xff6b4a2b;

	@Test
	public void startShowsTheTitleScreenAndATapOpensTheMainMenu() throws Exception {
		Phone phone = new Phone();
		assertTrue(ShadowLog.getLogsForTag(BriviroApplication.LOG_TAG).stream()
				.anyMatch(log -> log.msg.equals("BriviroService is connected.")));

		Bitmap[] title = new Bitmap[1];
		// The one-element array lets the lambda keep the bitmap it tested, so the saved frame is
		// the one that matched.
		assertTrue(phone.waitFor(() -> (title[0] = phone.screen()).getPixel(100, 700) == BUTTON, 10000));
		File png = new File("target/screen.png");
		// mkdirs lets the write succeed when the target directory does not exist yet.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			title[0].compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
		assertEquals(-2, GCanvas.state);

		phone.tap(240, 400);
		// The main menu's start button, where the title screen has none.
		assertTrue(phone.waitFor(() -> phone.screen().getPixel(302, 440) == BUTTON, 5000));
		// State 2 is the main-menu value that the other tests also return to.
		assertEquals(2, GCanvas.state);
	}
}
