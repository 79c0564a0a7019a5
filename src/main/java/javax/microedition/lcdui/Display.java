/*
 * Holds the single Display, created lazily on the first getDisplay, and the Displayable now shown.
 * setCurrent swaps the current displayable, sends hideNotify to a replaced canvas and showNotify
 * to a new one, and puts the canvas's view into the activity. The input methods read current once
 * into a local, so a concurrent setCurrent cannot change the target between the type check and the
 * call. Input that arrives while a non-canvas displayable is current is dropped.
 */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

import org.briviro.core.xiangqi.JavaApplicationManager;

/**
 * The one display: shows the current Displayable and hands input on to the current Canvas.
 */
public class Display {

	private static Display instance;

	// Read by the repaint timer and the input threads.
	private volatile Displayable current;

	private Display() {
	}

	/**
	 * The MIDlet argument is ignored; every caller shares one instance.
	 */
	public static synchronized Display getDisplay(MIDlet m) {
		if (instance == null) {
			instance = new Display();
		}
		return instance;
	}

	/**
	 * The display, or null before any getDisplay.
	 */
	public static synchronized Display getCurrentDisplayAccess() {
		return instance;
	}

	public Displayable getCurrent() {
		return current;
	}

	public void setCurrent(Displayable next) {
		Displayable old = current;
		// The field is written before the notifications, so a canvas that repaints from showNotify
		// already finds itself current.
		current = next;
		if (old != next && old instanceof Canvas) {
			((Canvas) old).hideNotify();
		}
		if (next instanceof Canvas) {
			Canvas canvas = (Canvas) next;
			// Setting the same canvas again skips showNotify but still installs its view again.
			if (old != next) {
				canvas.showNotify();
			}
			JavaApplicationManager.getInstance().getAndroidActivityProxy().changeContentView(canvas.getView());
		}
	}

	public void keyPressed(int keyCode) {
		Displayable d = current;
		if (d instanceof Canvas) {
			((Canvas) d).keyPressed(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		Displayable d = current;
		if (d instanceof Canvas) {
			((Canvas) d).keyReleased(keyCode);
		}
	}

	public void keyRepeated(int keyCode) {
		Displayable d = current;
		if (d instanceof Canvas) {
			((Canvas) d).keyRepeated(keyCode);
		}
	}

	public void pointerPressed(int x, int y) {
		Displayable d = current;
		if (d instanceof Canvas) {
			((Canvas) d).pointerPressed(x, y);
		}
	}

	public void pointerDragged(int x, int y) {
		Displayable d = current;
		if (d instanceof Canvas) {
			((Canvas) d).pointerDragged(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		Displayable d = current;
		if (d instanceof Canvas) {
			((Canvas) d).pointerReleased(x, y);
		}
	}
}
