/*
 * A surface view that draws the runtime screen. Each updateSurface locks the canvas, clears it to
 * black and lets VirtualDeviceManager paint onto it, limited to an optional clip. Drawing happens
 * only while the surface exists and the view is attached. The holder callbacks and window attach
 * and detach track these two states in two flags. isFinishRepaint reports whether a repaint is in
 * progress, and trackball events go to VirtualDeviceManager.
 */
package org.briviro.core.xiangqi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.briviro.util.SurfaceUpdater;

public final class BriviroView extends SurfaceView implements
		SurfaceHolder.Callback, SurfaceUpdater {

	/**
	 * surfaceCreated follows the holder callbacks and isAttached follows the window; updateSurface
	 * draws only when both are true.
	 */
	private boolean surfaceCreated, isAttached;
	private boolean finishRepaint = true;
	public static Bitmap virtualScreen;
	private SurfaceHolder surfaceHolder;

	public BriviroView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setLongClickable(true);
		surfaceHolder = this.getHolder();
		// level records which setType attempt was reached: it stays 1 if the hardware type is
		// accepted and becomes 2 once the GPU type is tried.
		int level = 1;
		try {
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
		} catch (Exception e) {
			try {
				level = 2;
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
			} catch (Exception ex) {
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
			}
		}
		switch (level) {
		case 1:
			Log.d("SurfaceUpdater", "Hardware surface");
			break;
		case 2:
			Log.d("SurfaceUpdater", "GPU surface");
			break;
		default:
			Log.d("SurfaceUpdater", "No hardware acceleration available");
			break;
		}
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return VirtualDeviceManager.onTrackballEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		updateSurface(null);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceCreated = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceCreated = false;
	}

	private Rect transRect(org.briviro.util.Rect tempClip) {
		Rect rect = null;
		// A null clip maps to a null Rect, which is passed to onDraw unchanged.
		if (tempClip != null) {
			rect = new Rect(tempClip.left, tempClip.top, tempClip.right,
					tempClip.bottom);
		}
		return rect;
	}

	@Override
	public void updateSurface(org.briviro.util.Rect tempClip) {
		if (surfaceCreated && isAttached) {
			// finishRepaint stays false while the canvas is locked and drawn. If lockCanvas
			// returns null, nothing is drawn, but the flag still returns to true.
			finishRepaint = false;
			synchronized (surfaceHolder) {
				Canvas canvas = surfaceHolder.lockCanvas();
				if (canvas != null) {
					canvas.drawColor(Color.BLACK);
					VirtualDeviceManager.onDraw(canvas, transRect(tempClip));
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			finishRepaint = true;
		}
	}

	/**
	 * if true, the updating of the surface has finished.
	 */
	@Override
	public boolean isFinishRepaint() {
		return finishRepaint;
	}

	@Override
	public void onDestory() {
	}

	@Override
	public View getSurfaceView() {
		return this;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The callback is added on attach and removed on detach. The immediate updateSurface draws
		// only if the surface already exists.
		surfaceHolder.addCallback(this);
		isAttached = true;
		updateSurface(null);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		surfaceHolder.removeCallback(this);
		isAttached = false;
	}

	@Override
	public Bitmap getVirtualScreen() {
		return virtualScreen;
	}
}
