/*
 * Lets the runtime and the MIDP classes reach the hosting activity without depending on its class.
 * Through it they get setup calls, dialogs, content-view changes and the two exit paths, plus the
 * Android system services they need.
 */
package org.briviro.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

/**
 * What the runtime and the MIDP classes may ask of the hosting activity.
 */
public interface AndroidActivityProxy {

	void initActivity();

	void initJAM();

	void showAbout();

	void showDialog(String title, View view);

	void changeContentView(View view);

	/**
	 * Overload that takes a layout resource id instead of a built view.
	 */
	void changeContentView(int viewID);

	void showExit();

	void safeExit();

	Activity getActivity();

	AudioManager getAudioManager();

	TelephonyManager getTelephonyManager();

	NotificationManager getNotificationManager();

	void registerEditText(EditText et);

	String getManifestMetaValue(String metakey);

	LocationManager getLocationManager();

	void makeToast(int resId, int duration);

	ConnectivityManager getConnectivityManager();
}
