/*
 * Exercises the options menu as Android would, on a 720x1272 view that gives a 1.5 scale. pick
 * prepares a fresh menu, finds an item by its label text and clicks it by id through the activity
 * shadow. colours counts the distinct pixel values in the band where the title's box lies, to tell
 * smoothed scaling from unsmoothed. The test toggles scaling, hides one item with a filter and
 * checks that About still reaches its own dialog, then opens Exit.
 */
package org.briviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.MenuItem;

import java.util.HashSet;

import org.briviro.core.xiangqi.OptionMenuManager;
import org.briviro.core.xiangqi.R;
import org.briviro.plugin.vd.DefaultVirtualDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The options menu as Android prepares it and the user picks from it, on a screen 1.5 times the
 * virtual screen: smooth scaling (on for a scaled screen) toggles, About opens the about dialog,
 * also while an item before it is hidden, Exit the exit dialog.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w720dp-h1272dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsMenuTest {

	Phone phone;

	/** Prepares the menu and picks the item labelled with the string; false if there is none. */
	boolean pick(int label) {
		// A new menu on each call, so onPrepareOptionsMenu alone decides which items appear and
		// with which labels.
		RoboMenu menu = new RoboMenu(phone.activity);
		phone.activity.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Items are matched by label, not by position, so a hidden item does not shift the
			// match; the click then goes by the matched item's id.
			if (item.getTitle().toString().equals(phone.activity.getString(label))) {
				shadowOf(phone.activity).clickMenuItem(item.getItemId());
				phone.idle();
				return true;
			}
		}
		// No item has this label; the test relies on this to show that the filter hid an item.
		return false;
	}

	/** How many colours the title's box shows on the scaled screen (blends only when smoothed). */
	int colours() {
		Bitmap screen = phone.screen();
		HashSet<Integer> seen = new HashSet<>();
		// Rows 90 to 389 across the full 720-pixel width; more than 20 colours means blending,
		// fewer than 10 means none.
		for (int y = 90; y < 390; y++) {
			for (int x = 0; x < 720; x++) {
				seen.add(screen.getPixel(x, y));
			}
		}
		return seen.size();
	}

	@Test
	public void smoothScalingAboutAndExit() throws Exception {
		phone = new Phone();
		assertTrue(phone.waitFor(() -> colours() > 20, 5000));
		assertTrue(pick(R.string.disable_smooth_scale));
		assertFalse(DefaultVirtualDevice.smoothScale);
		assertTrue(phone.waitFor(() -> colours() < 10, 5000));
		assertTrue(pick(R.string.enable_smooth_scale));
		assertTrue(phone.waitFor(() -> colours() > 20, 5000));

		// With smooth scaling (id -13) hidden, About, listed after it, still opens the about dialog.
		OptionMenuManager.setOptionMenuFilter(new int[] { -13 });
		assertFalse(pick(R.string.disable_smooth_scale));
		assertTrue(pick(R.string.about));
		// The filter is cleared before further picks, so the menu is complete again for Exit.
		OptionMenuManager.setOptionMenuFilter(null);
		// Still true, so the About click did not toggle smooth scaling through the hidden item.
		assertTrue(DefaultVirtualDevice.smoothScale);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		// Both the title and the message must be the about strings, not another dialog's.
		assertEquals(phone.activity.getString(R.string.about), shadowOf(about).getTitle().toString());
		assertEquals(phone.activity.getString(R.string.about_tri), shadowOf(about).getMessage().toString());
		about.dismiss();

		assertTrue(pick(R.string.exit_briviro));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// The exit dialog must be new, not the dismissed about dialog that is still the latest
		// one.
		assertNotSame(about, exit);
		assertTrue(exit.isShowing());
	}
}
