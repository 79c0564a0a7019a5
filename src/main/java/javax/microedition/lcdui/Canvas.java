/*
 * Gives a MIDlet a full-screen drawing surface backed by the device's virtual screen bitmap, whose
 * size getWidth and getHeight report. repaint draws synchronously: it checks with Display that
 * this canvas is current, wraps the virtual screen in a Graphics, calls the subclass's paint and
 * then asks the surface updater to show the result. Key and pointer input reaches the empty hooks
 * below only through Display, which forwards it to whichever canvas is current. Display also calls
 * showNotify and hideNotify as canvases change.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.view.View;

import org.briviro.core.xiangqi.DeviceManager;
import org.briviro.util.SurfaceUpdater;

/**
 * A full-screen Displayable that paints into the device's virtual screen.
 */
public abstract class Canvas extends Displayable {

	/**
	 * The key codes equal the character codes of '0' to '9'.
	 */
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;

	protected Canvas() {
	}

	public int getWidth() {
		return DeviceManager.device.getSurfaceUpdater().getVirtualScreen().getWidth();
	}

	public int getHeight() {
		return DeviceManager.device.getSurfaceUpdater().getVirtualScreen().getHeight();
	}

	/**
	 * The device's surface view, which shows this canvas.
	 */
	public View getView() {
		return DeviceManager.device.getSurfaceUpdater().getSurfaceView();
	}

	/**
	 * The screen is always full; nothing to do.
	 */
	public void setFullScreenMode(boolean mode) {
	}

	/**
	 * Paints at once, on the caller's thread, when this canvas is current: into the virtual
	 * screen, which is then put on the surface. Otherwise does nothing.
	 */
	public final void repaint() {
		// The display is null until a MIDlet has called Display.getDisplay, and a canvas that is
		// not shown must not draw over the one that is.
		Display display = Display.getCurrentDisplayAccess();
		if (display == null || display.getCurrent() != this) {
			return;
		}
		SurfaceUpdater updater = DeviceManager.device.getSurfaceUpdater();
		Bitmap screen = updater.getVirtualScreen();
		// A fresh Graphics is made each time, so clip, colour and font never carry over from one
		// paint to the next.
		paint(new Graphics(new android.graphics.Canvas(screen)));
		updater.updateSurface(null);
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}
}
