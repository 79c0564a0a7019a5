/*
 * Drives the exit flow on a booted app and records what the MIDlet is told. listen swaps a
 * recording MIDlet into the application manager by reflection. The test then opens the exit dialog
 * from the menu button, cancels it and checks that frames keep coming. It reopens the dialog with
 * the back key and confirms it. A temporary SecurityManager turns System.exit into a recorded
 * entry plus an exception so the test JVM survives, and the finally block always restores the
 * previous manager.
 */
package org.briviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.midlet.MIDlet;

import org.briviro.core.xiangqi.JavaApplicationManager;
import org.briviro.test.GCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Exit: the main menu's exit button and the back key open the exit dialog; cancel keeps the game
 * running, confirm destroys the MIDlet and then ends the app (System.exit, trapped here).
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {

	/** What the runtime tells the game's MIDlet, and the exit, in order. */
	final List<String> told = new ArrayList<>();

	/** Puts a MIDlet that notes each call and hands it on in the game's MIDlet's place. */
	void listen() throws ReflectiveOperationException {
		// currentMIDlet is private, so it is read and replaced through reflection on the manager's
		// single instance.
		Field current = JavaApplicationManager.class.getDeclaredField("currentMIDlet");
		current.setAccessible(true);
		MIDlet game = (MIDlet) current.get(JavaApplicationManager.getInstance());
		// Each override records first and only then forwards, so the list keeps the call order
		// even when the game's method throws.
		current.set(JavaApplicationManager.getInstance(), new MIDlet() {

			@Override
			public void startApp() {
				told.add("start");
				game.startApp();
			}

			@Override
			public void pauseApp() {
				told.add("pause");
				game.pauseApp();
			}

			@Override
			public void destroyApp(boolean unconditional) {
				told.add("destroy " + unconditional);
				game.destroyApp(unconditional);
			}
		});
	}

	@Test
	public void exitAsksCancelKeepsTheGameConfirmEndsIt() throws Exception {
		Phone phone = new Phone();
		listen();
		// A tap on the title screen opens the main menu, recognised by the start button's colour
		// at (302, 440).
		phone.tap(240, 400);
		assertTrue(phone.waitFor(() -> phone.screen().getPixel(302, 440) == StartTest.BUTTON, 5000));

		// (367, 768) is where this test expects the menu's exit button; idle lets the posted
		// dialog show.
		phone.tap(367, 768);
		phone.idle();
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(asked.isShowing());
		// Cancel must leave the game running: the frame counter still advances over 500 ms, and
		// the state stays 2, the main menu.
		asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		phone.idle();
		assertFalse(asked.isShowing());
		int frames = GCanvas.frameCount;
		phone.run(500);
		assertTrue(GCanvas.frameCount > frames);
		assertEquals(2, GCanvas.state);

		// Back goes through the activity rather than the device view as down then up, and must
		// open a new dialog, not re-show the cancelled one.
		phone.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		phone.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		phone.idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(asked, again);
		assertTrue(again.isShowing());
		// The current manager, possibly null, is kept so that finally can put it back.
		SecurityManager none = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {

			// Allowing every permission is what lets finally reinstall the saved manager; only
			// exit is intercepted.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				told.add("exit " + status);
				throw new SecurityException("exit trapped");
			}
		});
		// The trapped exit may surface from the click or from the looper run; either way it is
		// swallowed, and the recorded order is checked afterwards.
		try {
			again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			phone.idle();
		} catch (SecurityException trapped) {
		} finally {
			System.setSecurityManager(none);
		}
		// Exact order: startApp, then an unconditional destroyApp, then exit with status 0; no
		// pauseApp call may appear in between.
		assertEquals(Arrays.asList("start", "destroy true", "exit 0"), told);
		assertTrue(phone.activity.isFinishing());
	}
}
