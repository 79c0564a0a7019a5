/*
 * Reads the device description, a Java properties file among the raw resources, and keeps it in a
 * static Device. loadDevice sizes the shared virtual screen bitmap from screen.width and
 * screen.height, creates the view, and wraps the properties and the view together. Other code can
 * then read the key map and event flags and reach the surface updater. It must run before anything
 * reads device, which stays null until then.
 */
package org.briviro.core.xiangqi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.briviro.util.SurfaceUpdater;

/**
 * Loads the device the MIDlet runs on from res/raw/device: its screen size, key map and
 * pointer and repeat events.
 */
public class DeviceManager {

	public static final String LOG_TAG = "DeviceManager";

	/**
	 * The loaded device; set by loadDevice.
	 */
	public static Device device;

	/**
	 * Reads the device's properties, then makes its surface view and its virtual screen.
	 */
	public static void loadDevice(Activity activity) {
		Properties props = new Properties();
		InputStream in = activity.getResources().openRawResource(R.raw.device);
		try {
			props.load(in);
		} catch (IOException e) {
			// A read failure is only logged, so the properties stay empty and the screen size
			// lookups below throw NumberFormatException.
			Log.e(LOG_TAG, "Device properties can not be read.", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		// The bitmap's size is the MIDlet's screen size, set by the properties rather than by the
		// Android display.
		BriviroView.virtualScreen = Bitmap.createBitmap(
				Integer.parseInt(props.getProperty("screen.width")),
				Integer.parseInt(props.getProperty("screen.height")),
				Bitmap.Config.ARGB_8888);
		// The view is the surface updater that getSurfaceUpdater returns.
		device = new Device(props, new BriviroView(activity));
		Log.i(LOG_TAG, "Device loaded.");
	}

	/**
	 * A device as its properties describe it.
	 */
	public static class Device {

		private final Properties props;

		private final BriviroView view;

		Device(Properties props, BriviroView view) {
			this.props = props;
			this.view = view;
		}

		/**
		 * The device's properties, as read from res/raw/device.
		 */
		Properties getProperties() {
			return props;
		}

		public SurfaceUpdater getSurfaceUpdater() {
			return view;
		}

		/**
		 * Translates an Android key code to the MIDP key code, or 0 when the device has no such
		 * key.
		 */
		public int transNativeKeyCode(int keyCode) {
			// Looks up "key." plus the Android code; e.g. key code 8 reads "key.8", and a missing
			// entry parses the default "0".
			return Integer.parseInt(props.getProperty("key." + keyCode, "0"));
		}

		public boolean hasRepeatEvents() {
			// A missing property parses as false.
			return Boolean.parseBoolean(props.getProperty("repeat.events"));
		}

		public boolean hasPointerEvents() {
			return Boolean.parseBoolean(props.getProperty("pointer.events"));
		}
	}
}
