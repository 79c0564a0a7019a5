/*
 * Base class for the application. The manager calls startApp, pauseApp and destroyApp as the
 * activity changes, and the final methods hand the MIDlet's exit and platform requests to the
 * activity and to the platform request listener.
 */
package javax.microedition.midlet;

import javax.microedition.io.ConnectionNotFoundException;

import org.briviro.core.xiangqi.JavaApplicationManager;

/**
 * An application that the JavaApplicationManager starts, pauses and destroys.
 */
public abstract class MIDlet {

	protected MIDlet() {
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/**
	 * Ends the app through the activity.
	 */
	public final void notifyDestroyed() {
		JavaApplicationManager.getInstance().getAndroidActivityProxy().safeExit();
	}

	public final boolean platformRequest(String url) throws ConnectionNotFoundException {
		// Returns whatever the listener set on JavaApplicationManager answers.
		return JavaApplicationManager.getInstance().getPlatformRequestListener().platformRequest(url);
	}
}
