package org.briviro;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.briviro.test.GCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher activity as Android starts it; after a few seconds of the game's own
 * timers the surface shows the title screen, written to target/screen.png.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startShowsTheTitleScreen() throws Exception {
		Phone phone = new Phone();
		phone.run(4000);
		Bitmap screen = phone.screen();
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
		assertTrue(GCanvas.state == -2);
	}
}
