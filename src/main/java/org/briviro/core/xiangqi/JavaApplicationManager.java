/*
 * Process-wide singleton, created when the class loads, that ties the activity to the MIDlet. The
 * activity registers itself, the platform request listener and the record store directory, then
 * calls requestMIDletLauncher. That method creates the MIDlet class named in the resources by
 * reflection and starts it. The lifecycle notifications reach the MIDlet only once one exists, so
 * calls before a launch, or after a failed one, do nothing.
 */
package org.briviro.core.xiangqi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import javax.microedition.midlet.MIDlet;

import org.briviro.util.AndroidActivityProxy;
import org.briviro.util.PlatformRequestListener;

/**
 * The Java application manager: one shared instance that launches the MIDlet and tells it when
 * it is resumed, paused and destroyed.
 */
public class JavaApplicationManager {

	public static final String LOG_TAG = "JAM";

	private static final JavaApplicationManager INSTANCE = new JavaApplicationManager();

	/**
	 * Also serves as the AndroidActivityProxy; replaced when the activity is created again.
	 */
	private BriviroActivity activity;

	private PlatformRequestListener platformRequestListener;

	private File rmsDir;

	/**
	 * Null until requestMIDletLauncher has started a MIDlet.
	 */
	private MIDlet currentMIDlet;

	private JavaApplicationManager() {
	}

	public static JavaApplicationManager getInstance() {
		return INSTANCE;
	}

	public void setBriviroActivity(BriviroActivity activity) {
		this.activity = activity;
	}

	public AndroidActivityProxy getAndroidActivityProxy() {
		return activity;
	}

	public void setPlatformRequestListener(PlatformRequestListener listener) {
		this.platformRequestListener = listener;
	}

	public PlatformRequestListener getPlatformRequestListener() {
		return platformRequestListener;
	}

	/**
	 * Record stores live in "rms" under the application's private files directory.
	 */
	public void initRMS(Context context) {
		rmsDir = new File(context.getFilesDir(), "rms");
		// mkdirs returns false when the directory already exists, and the result is ignored.
		rmsDir.mkdirs();
	}

	public File getRMSDir() {
		return rmsDir;
	}

	public MIDlet getCurrentMIDlet() {
		return currentMIDlet;
	}

	/**
	 * Creates the MIDlet named by R.string.g_class_name, makes it current and starts it.
	 */
	public void requestMIDletLauncher() {
		String className = activity.getString(R.string.g_class_name);
		MIDlet midlet;
		try {
			// A missing class, a missing or inaccessible no-argument constructor, or an exception
			// thrown inside the constructor all end in the catch below.
			midlet = (MIDlet) Class.forName(className).getDeclaredConstructor()
					.newInstance();
		} catch (ReflectiveOperationException e) {
			Log.e(LOG_TAG, "MIDlet " + className + " not found.", e);
			activity.makeToast(R.string.midlet_not_found, Toast.LENGTH_LONG);
			return;
		}
		// Set before startApp, so the MIDlet is already current while it starts.
		currentMIDlet = midlet;
		currentMIDlet.startApp();
	}

	public void notifyResumed() {
		if (currentMIDlet != null) {
			// startApp runs again on every resume, not only at launch.
			currentMIDlet.startApp();
		}
	}

	public void notifyPaused() {
		if (currentMIDlet != null) {
			currentMIDlet.pauseApp();
		}
	}

	public void notifyDestroyed() {
		if (currentMIDlet != null) {
			// Always unconditional, so the MIDlet is told it may not refuse.
			currentMIDlet.destroyApp(true);
		}
	}
}
