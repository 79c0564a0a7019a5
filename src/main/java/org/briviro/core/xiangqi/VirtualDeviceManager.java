/*
 * Builds the default virtual device from the loaded device's properties and routes input and
 * drawing through the listeners and layers registered in static copy-on-write lists.
 * loadVirtualDevice puts key and touch listeners on the device's surface view. Each offers an
 * event to the registered listeners in order and reports it consumed as soon as one returns true.
 * Trackball events and drawing arrive through the static onTrackballEvent and onDraw instead.
 * DeviceManager.loadDevice must have run first, and recycle empties all four lists.
 */
package org.briviro.core.xiangqi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.briviro.plugin.VirtualDevice.KeyEventListener;
import org.briviro.plugin.VirtualDevice.Layer;
import org.briviro.plugin.VirtualDevice.MotionEventListener;
import org.briviro.plugin.VirtualDevice.TrackballEventListener;
import org.briviro.plugin.vd.DefaultVirtualDevice;

/**
 * Loads the virtual device and keeps the listeners and layers it registers. Input of the
 * device's view goes to the listeners in the order they were added, until one consumes it;
 * the layers are drawn in that order too.
 */
public class VirtualDeviceManager {

	public static final String LOG_TAG = "VirtualDeviceManager";

	// Drawing runs on the MIDlet's repaint thread, so the lists must allow changes while iterated.
	private static final List<KeyEventListener> KEY_EVENT_LISTENERS = new CopyOnWriteArrayList<KeyEventListener>();
	private static final List<MotionEventListener> MOTION_EVENT_LISTENERS = new CopyOnWriteArrayList<MotionEventListener>();
	private static final List<TrackballEventListener> TRACKBALL_EVENT_LISTENERS = new CopyOnWriteArrayList<TrackballEventListener>();
	private static final List<Layer> LAYERS = new CopyOnWriteArrayList<Layer>();

	/**
	 * Kept so that a reload can destroy the previous device and FeatureManager can reach its menu
	 * item.
	 */
	private static DefaultVirtualDevice virtualDevice;

	/**
	 * Loads the default virtual device for the device DeviceManager has loaded, and hands the
	 * key and touch events of the device's view to the listeners. A device loaded before (the
	 * activity created again) is destroyed first, so nothing is registered twice.
	 */
	public static void loadVirtualDevice(Activity activity) {
		if (virtualDevice != null) {
			virtualDevice.onDestroy();
		}
		virtualDevice = new DefaultVirtualDevice();
		try {
			// A load failure is only logged, and the view listeners below are installed anyway.
			virtualDevice.onCreate(DeviceManager.device.getProperties());
		} catch (IOException e) {
			Log.e(LOG_TAG, "Virtual device can not be loaded.", e);
		}
		View view = DeviceManager.device.getSurfaceUpdater().getSurfaceView();
		// setOnKeyListener replaces any earlier listener on the view, so repeated loads do not
		// stack them.
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Iterates a snapshot, so a listener added during dispatch first sees the next
				// event.
				for (KeyEventListener listener : KEY_EVENT_LISTENERS) {
					if (listener.onKey(event)) {
						return true;
					}
				}
				// False lets the view handle the key itself.
				return false;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				for (MotionEventListener listener : MOTION_EVENT_LISTENERS) {
					if (listener.onTouch(event)) {
						return true;
					}
				}
				// False lets the view handle the touch itself.
				return false;
			}
		});
	}

	/**
	 * The virtual device loaded last, or null.
	 */
	static DefaultVirtualDevice getVirtualDevice() {
		return virtualDevice;
	}

	public static void addKeyEventListener(KeyEventListener listener) {
		// Duplicates are kept, so a listener added twice sees each event twice.
		KEY_EVENT_LISTENERS.add(listener);
	}

	public static void addMotionEventListener(MotionEventListener listener) {
		MOTION_EVENT_LISTENERS.add(listener);
	}

	public static void addTrackballEventListener(
			TrackballEventListener listener) {
		TRACKBALL_EVENT_LISTENERS.add(listener);
	}

	public static void addLayer(Layer layer) {
		LAYERS.add(layer);
	}

	/**
	 * Draws every layer; clip is in virtual screen coordinates, or null for the whole screen.
	 */
	public static void onDraw(Canvas canvas, Rect clip) {
		for (Layer layer : LAYERS) {
			// Layers added first are drawn first, so later ones paint over them.
			layer.onDraw(canvas, clip);
		}
	}

	public static boolean onTrackballEvent(MotionEvent event) {
		for (TrackballEventListener listener : TRACKBALL_EVENT_LISTENERS) {
			if (listener.onTrackballEvent(event)) {
				return true;
			}
		}
		// False when no listener consumed the event, so the caller can handle it.
		return false;
	}

	/**
	 * Removes every listener and layer.
	 */
	public static void recycle() {
		// The lists are only cleared and stay usable for new registrations.
		KEY_EVENT_LISTENERS.clear();
		MOTION_EVENT_LISTENERS.clear();
		TRACKBALL_EVENT_LISTENERS.clear();
		LAYERS.clear();
	}
}
