/*
 * Boots BriviroActivity through Robolectric and lets tests drive it in real time. idle advances
 * the frozen main looper by the wall-clock time since its last call. waitFor polls a condition
 * every 20 ms while idling. tap and key dispatch events straight to the device's surface view, and
 * screen renders every device layer into a fresh bitmap. clock is the shared mark that idle
 * measures from, so every helper that idles keeps Android time in step with the game's threads.
 */
package org.briviro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.briviro.core.xiangqi.BriviroActivity;
import org.briviro.core.xiangqi.DeviceManager;
import org.briviro.core.xiangqi.VirtualDeviceManager;
import org.briviro.test.MediaManager;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app started as Android starts it, its timers running in real time, driven by touches and
 * keys on the device's view and read from what the surface shows.
 */
public final class Phone {

	public final ActivityController<BriviroActivity> controller;

	public final BriviroActivity activity;

	/**
	 * Set at construction, so the first idle covers the time setup took.
	 */
	private long clock = System.currentTimeMillis();

	public Phone() {
		controller = Robolectric.buildActivity(BriviroActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/**
	 * Runs the main looper's posted work, Android's clock (SystemClock, frozen in tests) moved on
	 * by the real time passed since the last call, so that it keeps pace with the game's timers.
	 */
	public void idle() {
		long now = System.currentTimeMillis();
		// SystemClock moves by exactly the elapsed real time, so work the game posts with a delay
		// runs once that much real time has passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
		clock = now;
	}

	/** Lets the game's timers run for ms milliseconds, the main looper kept running. */
	public void run(long ms) {
		// A condition that never holds turns waitFor into a plain wait of ms milliseconds.
		waitFor(() -> false, ms);
	}

	/** Runs until the condition holds, at most ms milliseconds; returns the condition. */
	public boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// The 20 ms sleep between checks keeps the loop from spinning while the game's
				// threads work.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// One more idle and check after the deadline, so a condition met during the last sleep is
		// still reported.
		idle();
		return condition.getAsBoolean();
	}

	public View view() {
		// Looked up on every call, so events always go to the device's current view.
		return DeviceManager.device.getSurfaceUpdater().getSurfaceView();
	}

	/** A touch (down, then up) at view coordinates; returns whether the view consumed it. */
	public boolean tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Both events share the down time t, and the up is stamped 50 ms later; only the down's
		// result is returned.
		boolean down = view().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		return down;
	}

	/**
	 * A key press and release on the view, timed on the clock; returns whether the view consumed
	 * the press. The device holds the release back: it reaches the game 120-180 ms later, while
	 * the test waits.
	 */
	public boolean key(int keyCode) {
		// Idling first brings SystemClock up to the wall clock, so the events carry the current
		// time.
		idle();
		long t = SystemClock.uptimeMillis();
		boolean down = view().dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0));
		// The up is sent at once with the same time stamp; the device, not this method, delays its
		// delivery to the game.
		view().dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, keyCode, 0));
		idle();
		return down;
	}

	/** What the surface shows: every layer of the virtual device drawn on a screen-sized bitmap. */
	public Bitmap screen() {
		// Falls back to 480x848, the size most of these tests configure, while the view has no
		// laid-out size.
		Bitmap b = Bitmap.createBitmap(view().getWidth() > 0 ? view().getWidth() : 480,
				view().getHeight() > 0 ? view().getHeight() : 848, Bitmap.Config.ARGB_8888);
		// The clip is passed as null, which Layer allows.
		VirtualDeviceManager.onDraw(new Canvas(b), null);
		return b;
	}

	/** The background music's player, as MediaManager keeps it. */
	@SuppressWarnings("unchecked")
	public MediaPlayer music() throws ReflectiveOperationException {
		Field players = MediaManager.class.getDeclaredField("mediaMap");
		players.setAccessible(true);
		// Looked up under key 0; the result is null when MediaManager holds no player under that
		// key.
		return ((Map<Integer, MediaPlayer>) players.get(MediaManager.getInstance())).get(0);
	}
}
