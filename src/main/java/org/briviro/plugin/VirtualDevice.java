/*
 * Defines what a device plugin offers: a life cycle, size and orientation queries, scaling to a
 * target size, and integer-keyed feature switches. It also defines the callback types through
 * which it receives Android input and draws its layers. Each listener reports whether it consumed
 * the event, so an event it does not consume can be handled elsewhere.
 */
package org.briviro.plugin;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.Properties;

/**
 * A virtual device shows the MIDlet's screen and turns Android input into MIDP input. It is
 * loaded by VirtualDeviceManager, which keeps the listeners and layers it registers.
 */
public interface VirtualDevice {

	/**
	 * Called with the device's properties once the device is loaded.
	 */
	void onCreate(Properties props) throws IOException;

	void onDestroy();

	int getDeviceOrientation();

	int getFullWidth();

	int getFullHeight();

	void scaleScreen(int w, int h);

	/**
	 * Features are addressed only by an integer id; the interface gives no meaning to any id.
	 */
	void turnOnFeature(int featureID);

	void turnOffFeature(int featureID);

	boolean isFeatureOn(int featureID);

	/**
	 * Returns true when the event is consumed.
	 */
	interface KeyEventListener {
		boolean onKey(KeyEvent event);
	}

	/**
	 * Returns true when the event is consumed.
	 */
	interface MotionEventListener {
		boolean onTouch(MotionEvent event);
	}

	/**
	 * Returns true when the event is consumed.
	 */
	interface TrackballEventListener {
		boolean onTrackballEvent(MotionEvent event);
	}

	/**
	 * Draws one layer of the device; clip is in virtual screen coordinates, or null.
	 */
	interface Layer {
		void onDraw(Canvas canvas, Rect clip);
	}
}
