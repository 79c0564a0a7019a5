package org.briviro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.briviro.core.xiangqi.BriviroActivity;
import org.briviro.core.xiangqi.DeviceManager;
import org.briviro.core.xiangqi.VirtualDeviceManager;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app started as Android starts it, its timers running in real time, driven by touches and
 * keys on the device's view and read from what the surface shows.
 */
public final class Phone {

	public final ActivityController<BriviroActivity> controller;

	public final BriviroActivity activity;

	public Phone() {
		controller = Robolectric.buildActivity(BriviroActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/** Runs the main looper's posted work. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the game's timers run for ms milliseconds, the main looper kept running. */
	public void run(long ms) {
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
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		idle();
		return condition.getAsBoolean();
	}

	public View view() {
		return DeviceManager.device.getSurfaceUpdater().getSurfaceView();
	}

	/** A touch (down, then up) at view coordinates; returns whether the view consumed it. */
	public boolean tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		boolean down = view().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		return down;
	}

	/** A key press and release on the view; returns whether the view consumed the press. */
	public boolean key(int keyCode) {
		boolean down = view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
		return down;
	}

	/** What the surface shows: every layer of the virtual device drawn on a screen-sized bitmap. */
	public Bitmap screen() {
		Bitmap b = Bitmap.createBitmap(view().getWidth() > 0 ? view().getWidth() : 480,
				view().getHeight() > 0 ? view().getHeight() : 848, Bitmap.Config.ARGB_8888);
		VirtualDeviceManager.onDraw(new Canvas(b), null);
		return b;
	}
}
