/*
 * Pairs the bitmap the MIDlet paints into with the Android view that shows it, and redraws that
 * view on request.
 */
package org.briviro.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the virtual screen the MIDlet paints into.
 */
public interface SurfaceUpdater {

	/**
	 * Draws the virtual device again; a null clip means the whole screen.
	 */
	void updateSurface(Rect clip);

	boolean isFinishRepaint();

	void onDestory();

	View getSurfaceView();

	Bitmap getVirtualScreen();
}
