/*
 * Connects an Android activity to the MIDP display: it draws the virtual screen bitmap scaled to
 * the window, maps touches back to virtual-screen pixels, and turns Android key events into MIDP
 * presses, repeats and delayed releases. onCreate resets the screen offset, reads the bitmap size
 * through setupScreen, scales to the full display and registers the listeners and screen layer
 * with VirtualDeviceManager. The static rectangles, offsets and scale factors written by
 * scaleScreen are shared by the touch listener and the screen layer. One feature id toggles bitmap
 * filtering, and the option menu item flips it.
 */
package org.briviro.plugin.vd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.Properties;

import javax.microedition.lcdui.Display;

import org.briviro.core.xiangqi.DeviceManager;
import org.briviro.core.xiangqi.JavaApplicationManager;
import org.briviro.core.xiangqi.R;
import org.briviro.core.xiangqi.VirtualDeviceManager;
import org.briviro.plugin.VirtualDevice;
import org.briviro.util.OptionMenuItem;

/**
 * The default virtual device for MIDP2.0 API.
 */
public class DefaultVirtualDevice implements VirtualDevice {

	public final static String LOG_TAG = "VirtualDevice";

	/** virtual screen layer **/
	public final static Rect targetRect = new Rect();

	/**
	 * Touch area in view coordinates: the drawn screen from screenX,screenY, as wide and high as
	 * the last scaleScreen call; only touches inside it reach the MIDP display.
	 */
	public final static Rect deviceRect = new Rect();

	/**
	 * Drawn size divided by virtual screen size, per axis; for example a 240-pixel-wide buffer
	 * scaled to 480 gives widthS 2.0.
	 */
	public static float widthS, heightS;

	private final static Paint scalePaint = new Paint();

	/**
	 * screenX and screenY offset the drawn screen and are reset to 0 by onCreate; screenWidth and
	 * screenHeight are the buffer's size and the divisors in scaleScreen.
	 */
	public static int screenX, screenY, screenWidth, screenHeight;

	public static boolean smoothScale = false;

	/**
	 * Set by setupScreen from the device's surface updater; until then it is null and the screen
	 * layer draws nothing.
	 */
	private static Bitmap screenBuffer;

	/** key event listener **/

	final static boolean[] PHYSICAL_KEY_STATES = new boolean[64];

	/**
	 * Key presses go to the display at once, but a release is held back. ACTION_UP records the
	 * key, and the daemon sends keyReleased after LONGPRESS_INTERVAL has passed. Until then
	 * the key's state stays true, so a quick re-press is sent as a repeat rather than a new press.
	 */
	public static final KeyEventListener PHYSICAL_KEY_EVENT_LISTENER = new KeyEventListener() {

		// Milliseconds a key-up must age before its release is dispatched; the daemon polls at
		// half this period.
		final public static int LONGPRESS_INTERVAL = 120;

        // Dispatches the delayed release of the last released key.
        private final Thread keyStateDaemon = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        while (true) {

                            // A zero in either field means no release is pending. Both are cleared
                            // after dispatch, so each release is sent once. The lock keeps a key-up
                            // from being overwritten or cleared while a release goes out.
                            synchronized (PHYSICAL_KEY_STATES) {
                                // With a key-up at 1000 and checks every 60 ms, the release goes
                                // out at the first check after 1120, so about 121 to 180 ms later.
                                if (lastReleaseKeycode != 0 &&
                                        lastReleaseTime != 0 &&
                                        (SystemClock.uptimeMillis() -
                                                lastReleaseTime) > LONGPRESS_INTERVAL) {
                                    Display.getCurrentDisplayAccess()
                                            .keyReleased(lastReleaseKeycode);
                                    PHYSICAL_KEY_STATES[Math
                                            .abs(lastReleaseKeycode)] = false;

                                    Log.d(LOG_TAG,
                                            "Dispatch fake physical key event type: "
                                                    + realKeyState[1] + " ["
                                                    + lastReleaseKeycode
                                                    + "]");

                                    lastReleaseKeycode = 0;
                                    lastReleaseTime = 0;
                                }
                            }

                            try {
                                Thread.sleep(LONGPRESS_INTERVAL / 2);
                            } catch (Exception ex) {
                            }

                        }
                    }
                });

        // The single pending release, written by onKey and read by the daemon under the
        // PHYSICAL_KEY_STATES lock.
        int lastReleaseKeycode = 0;

        long lastReleaseTime = 0;

        @Override
        public boolean onKey(final KeyEvent event) {

            if (!(keyStateDaemon.isAlive())) {

                keyStateDaemon.start();

                Log.d(LOG_TAG,
                        "Dispatch physical key state daemon thread start.");
            }

            final int type = event.getAction();

            // Android codes are mapped to the device's MIDP codes, which may be negative; only the
            // state array index drops the sign.
            int keyCode = DeviceManager.device.transNativeKeyCode(
                    event.getKeyCode());

            final long eventTime = event.getEventTime();

            final int tKeyCode = Math.abs(keyCode);

            // If the physical key doesn't support or out of physical key state
            // storage array range, just skip it.
            if (keyCode == 0 || tKeyCode >= PHYSICAL_KEY_STATES.length) {
                return false;
            }

            switch (type) {

            case KeyEvent.ACTION_DOWN:

                // Key repeat events
                if (PHYSICAL_KEY_STATES[tKeyCode]) {

                    // A down event for a key still marked pressed, whether an Android auto-repeat
                    // or a re-press before the delayed release, becomes keyRepeated only on
                    // devices with repeat events, and is otherwise consumed silently.
                    if (DeviceManager.device.hasRepeatEvents()) {
                        Display.getCurrentDisplayAccess().keyRepeated(keyCode);

                        Log.d(LOG_TAG, "Dispatch physical key event type: "
                                + "REPEAT" + " [" + keyCode + "]");
                    }

                } else {

                    // Key select events
                    PHYSICAL_KEY_STATES[tKeyCode] = true;
                    Display.getCurrentDisplayAccess().keyPressed(keyCode);

                    Log.d(LOG_TAG,
                            "Dispatch physical key event type: "
                                    + "DOWN" + " [" + keyCode + "]");

                }

                return true;

            case KeyEvent.ACTION_UP:

                // Only the latest release is kept. A pending release of another key goes out now,
                // so that key is not left pressed.
                synchronized (PHYSICAL_KEY_STATES) {
                    // A second key-up of the same key only refreshes the time below, restarting
                    // the wait.
                    if (lastReleaseKeycode != 0 && lastReleaseKeycode != keyCode) {
                        Display.getCurrentDisplayAccess().keyReleased(lastReleaseKeycode);
                        PHYSICAL_KEY_STATES[Math.abs(lastReleaseKeycode)] = false;
                    }
                    // The event time shares the uptime clock the daemon reads, so the wait counts
                    // from when the key actually went up.
                    lastReleaseTime = eventTime;
                    lastReleaseKeycode = keyCode;
                }

                return true;

            default:

                Log.d(LOG_TAG, "Unkown key event type:" + type + "[" + keyCode
                        + "]");

                return false;
            }
        }
    };

    /** touch event listener **/

	public static final MotionEventListener MOTION_EVENT_LISTENER = new MotionEventListener() {

		@Override
		public boolean onTouch(final MotionEvent event) {

			final int type = event.getAction();

			int x = (int) event.getX(), y = (int) event.getY();

			// Touches outside the drawn screen return false without reaching the MIDP display.
			if (deviceRect.contains(x, y)) {

				// Converts view pixels to virtual-screen pixels: with screenX 0 and widthS 2.0, a
				// touch at x 301 becomes (301 - 0) / 2 = 150 after truncation.
				x = (int) ((x - screenX) / widthS);
				y = (int) ((y - screenY) / heightS);

				switch (type) {
				case MotionEvent.ACTION_DOWN:

					Display.getCurrentDisplayAccess().pointerPressed(x, y);

					break;

				case MotionEvent.ACTION_MOVE:

					Display.getCurrentDisplayAccess().pointerDragged(x, y);

					break;

				case MotionEvent.ACTION_UP:

					Display.getCurrentDisplayAccess().pointerReleased(x, y);

					break;

				default:

					Log.w(LOG_TAG, "Unkown pointer event type:" + type + "["
							+ x + "][" + y + "]");

					break;
				}

				return true;
			}

			return false;
		}
	};

    /** trackball event listener **/

    public static final TrackballEventListener TRACKBALL_EVENT_LISTENER = new TrackballEventListener() {

		@Override
        public boolean onTrackballEvent(final MotionEvent event) {

			final int type = event.getAction();

			// Trackball motion is only logged; returning false leaves the event unconsumed.
			int x = (int) event.getRawX(), y = (int) event.getRawY();

			Log.d(LOG_TAG, "Trackball event type:" + type + "[" + x + "]["
					+ y + "]");

			return false;
		}
	};

	/** Virtual Device Screen Layer **/

	public static final Layer V_SCREEN = new Layer() {

		private final Rect clip = new Rect();

		@Override
		public void onDraw(final Canvas canvas, final Rect tempClip) {

			if (screenBuffer == null) {
				return;
			}

			canvas.save();

			// After this translate, targetRect and the scaled clip are both relative to the
			// screen's top-left corner.
			canvas.translate(screenX, screenY);

			if (tempClip != null) {
				// The clip arrives in virtual-screen pixels; with widthS 2 and heightS 1.5, a clip
				// of 10,20 to 50,60 becomes 20,30 to 100,90.
				clip.left = (int) (tempClip.left * widthS);
				clip.top = (int) (tempClip.top * heightS);
				clip.right = (int) (tempClip.right * widthS);
				clip.bottom = (int) (tempClip.bottom * heightS);

				canvas.clipRect(clip);

			}

			// Scaled drawing stretches the whole buffer into targetRect; at scale 1 the buffer is
			// copied unstretched at the origin.
			if (widthS != 1 || heightS != 1) {

				canvas.drawBitmap(screenBuffer, null, targetRect,
						smoothScale ? scalePaint : null);

			} else {

				canvas.drawBitmap(screenBuffer, 0, 0, null);
			}

			canvas.restore();
		}
	};

	public final static String[] realKeyState = { "DOWN", "UP" };

	/** Feature Options Menu **/

	public final OptionMenuItem SMOOTH_SCALE_OPTIONMENU_ITEM = new OptionMenuItem() {

		@Override
		public final void onSelect() {

			// Flips the smooth-scale feature, the same id that turnOnFeature, turnOffFeature and
			// isFeatureOn switch on.
			if (DefaultVirtualDevice.this.isFeatureOn(-13)) {

				DefaultVirtualDevice.this.turnOffFeature(-13);

			} else {

				DefaultVirtualDevice.this.turnOnFeature(-13);
			}
		}

		@Override
		public final int getStringId() {

			// The label names the opposite of the current state, so it describes what selecting
			// the item will do.
			return DefaultVirtualDevice.this.isFeatureOn(-13) ? R.string.disable_smooth_scale
					: R.string.enable_smooth_scale;
		}

		@Override
		public final int getId() {

			return -13;
		}
	};

	@Override
	public void onCreate(Properties props) throws IOException {

		// Reset SCREEN POS
		screenX = 0;
		screenY = 0;

		// Screen Layer.
		setupScreen();
		// Must follow setupScreen, whose buffer size is the divisor here; the scale of 1 set
		// inside setupScreen is replaced by the full display size.
		scaleScreen(getFullWidth(), getFullHeight());

		// Key layer.
		VirtualDeviceManager.addKeyEventListener(PHYSICAL_KEY_EVENT_LISTENER);

		// Touch layer.
		if (DeviceManager.device.hasPointerEvents()) {
			// Touch input is only registered when the device reports pointer events; key,
			// trackball and screen layers are always added.
			VirtualDeviceManager.addMotionEventListener(MOTION_EVENT_LISTENER);
		}

		// Trackball Layer.
		VirtualDeviceManager
				.addTrackballEventListener(TRACKBALL_EVENT_LISTENER);

		// The screen layer.
		VirtualDeviceManager.addLayer(V_SCREEN);

		Log.i(LOG_TAG,
				"Device properties loading complete . Screen width is "
						+ targetRect.width() + " and height is "
						+ targetRect.height());

	}

	/**********************************************************/
	/*********************** JAVA ME API **********************/
	/**********************************************************/

	public void setupScreen() {

		// Screen refresh for MIDP2.0 Graphics
		screenBuffer = DeviceManager.device.getSurfaceUpdater()
				.getVirtualScreen();

		screenWidth = screenBuffer.getWidth();

		screenHeight = screenBuffer.getHeight();

		// Both ratios equal 1 here, so this call leaves smoothScale unchanged.
		scaleScreen(screenWidth, screenHeight);

		scalePaint.setFilterBitmap(true);
	}

	public int deviceVolume() {

		// MIDP2.0 Audio
		AudioManager am = (AudioManager) JavaApplicationManager
				.getInstance().getAndroidActivityProxy().getActivity()
				.getSystemService(Context.AUDIO_SERVICE);

		return am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**********************************************************/
	/******************* VIRTUAL DEVICE API *******************/
	/**********************************************************/

	@Override
	public void onDestroy() {

		VirtualDeviceManager.recycle();

	}

	@Override
	public int getDeviceOrientation() {

		return 4;
	}

	@Override
	public int getFullWidth() {

		return JavaApplicationManager.getInstance()
				.getAndroidActivityProxy().getActivity().getWindowManager()
				.getDefaultDisplay().getWidth();
	}

	@Override
	public int getFullHeight() {

		return JavaApplicationManager.getInstance()
				.getAndroidActivityProxy().getActivity().getWindowManager()
				.getDefaultDisplay().getHeight();
	}

	@Override
	public void scaleScreen(final int w, final int h) {

		// left and top are never set and stay 0, so targetRect spans from the translated origin to
		// w by h.
		targetRect.right = w;
		targetRect.bottom = h;

		deviceRect.left = screenX;
		deviceRect.top = screenY;
		deviceRect.right = screenX + w;
		deviceRect.bottom = screenY + h;

		// Float division keeps fractional ratios; a 176-by-208 buffer drawn at 480 by 800 gives
		// widthS about 2.73 and heightS about 3.85.
		widthS = (float) w / (float) screenWidth;
		heightS = (float) h / (float) screenHeight;

		// Any scaling turns smooth scaling on; this method never turns it off, so a later return
		// to scale 1 keeps the last setting.
		if (widthS != 1 || heightS != 1) {

			smoothScale = true;
		}

		Log.d(LOG_TAG, "Scale Screen width is " + widthS
				+ " and height is " + heightS + ", smooth scale is "
				+ smoothScale);
	}

	// The following methods are for selected vd features such as smooth
	// scale.

	@Override
	public void turnOnFeature(final int FeatureID) {

		switch (FeatureID) {

		case -13:

			smoothScale = true;

			break;

		default:

			Log.d(LOG_TAG, "Turn on Virtual Device Feature:" + FeatureID);

			break;
		}

	}

	@Override
	public void turnOffFeature(final int FeatureID) {

		switch (FeatureID) {

		case -13:

			smoothScale = false;

			break;

		default:

			Log.d(LOG_TAG, "Turn off Virtual Device Feature:" + FeatureID);

			break;
		}
	}

	@Override
	public boolean isFeatureOn(final int FeatureID) {

		switch (FeatureID) {
		case -13:

			// Only the smooth-scale id is known here; any other id reports off.
			return smoothScale ? true : false;

		}

		return false;
	}

}
