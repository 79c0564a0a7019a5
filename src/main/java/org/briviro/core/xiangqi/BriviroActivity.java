/*
 * Hosts the MIDlet runtime as a single Android screen. onCreate registers the activity with the
 * JavaApplicationManager, sets up the window and the device managers, and requests the launcher
 * when no MIDlet is current. The activity also acts as the runtime's platform bridge: it swaps
 * content views on the UI thread, answers platformRequest URLs, hands out system services and
 * reads manifest metadata. Window attach and detach, the back key and the exit prompt send the
 * manager its resumed, paused and destroyed notices. onPause also pauses game audio and sets the
 * public static isPause and isGuan flags.
 */
package org.briviro.core.xiangqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import dalvik.system.VMRuntime;

import java.util.ArrayList;

import javax.microedition.io.ConnectionNotFoundException;

import org.briviro.test.GCanvas;
import org.briviro.test.MediaManager;
import org.briviro.test.QiaoLiang;
import org.briviro.util.AndroidActivityProxy;
import org.briviro.util.PlatformRequestListener;

public class BriviroActivity extends Activity implements
		PlatformRequestListener, AndroidActivityProxy {

	/**
	 * Fetched once when the activity is constructed and used by every lifecycle, menu and exit
	 * callback below.
	 */
	private JavaApplicationManager jam = JavaApplicationManager.getInstance();
	private static final int MIN_HEAP_SIZE = 12 * 1024 * 1024;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	private ProgressDialog mProgressDialog;

	public static final String LOG_TAG = "Briviro";
	public final static int RUNNING_NOTIFICATION_ID = 0xff;
	public final static int OPTIONMENU_ABOUT = 0xFAA0;
	public final static int OPTIONMENU_EXIT = 0xFAA1;
	/**
	 * Both flags are set only in onPause, isPause on every pause and isGuan only when music was
	 * on; neither is reset in this class.
	 */
	public static boolean isGuan = false;
	public static boolean isPause = false;
	Context context;
	Toast toast;
	/**
	 * Expects a "str" string in the message Bundle, since the text is dereferenced without a null
	 * check. The literal "close" cancels the current toast. Any other text reuses the one toast
	 * field, or first creates it centred with long duration, so a new message replaces the shown
	 * one instead of stacking.
	 */
	public Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String text = msg.getData().getString("str");
			if (text.equals("close")) {
				if (toast != null) {
					toast.cancel();
				}
			} else {
				if (toast != null) {
					toast.setText(text);
					toast.show();
				} else {
					toast = Toast.makeText(BriviroActivity.this, text, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation and GameInterface initialisation run before super.onCreate. initActivity,
		// called later, still comes before any content view is set, which requestWindowFeature
		// needs.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		GameInterface.initializeApp(this);
		super.onCreate(savedInstanceState);
		// initJAM runs first, so the manager holds this activity and its RMS store before the
		// device managers load.
		initJAM();

		initActivity();
		QiaoLiang.setActivity(this);
		FeatureManager.initFeatures(this);
		// load the default device
		DeviceManager.loadDevice(this);
		FeatureManager.onEvent(0);
		VirtualDeviceManager.loadVirtualDevice(this);
		FeatureManager.onEvent(1);
		// The launcher is requested only when no MIDlet is current; otherwise the current one is
		// left as it is.
		if (jam.getCurrentMIDlet() == null) {
			jam.requestMIDletLauncher();
		}

	}

	public void dismissProgressDialog() {
		// Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public ProgressDialog getProgressDialog() {
		return mProgressDialog;
	}

	@Override
	public void onLowMemory() {
		killBackgroundProcess();
		super.onLowMemory();

	}

	public void killBackgroundProcess() {
	}

	/**
	 * The manager is resumed when the window attaches and paused when it detaches. This ties the
	 * MIDlet's running state to the window rather than to onResume and onPause.
	 */
	@Override
	public void onAttachedToWindow() {
		jam.notifyResumed();
	}

	@Override
	public void onDetachedFromWindow() {
		jam.notifyPaused();
	}

	@Override
	public void initActivity() {
		// set the high memory heap for the application
		VMRuntime.getRuntime().setMinimumHeapSize(MIN_HEAP_SIZE); // 12582912
		VMRuntime.getRuntime().setTargetHeapUtilization(
				TARGET_HEAP_UTILIZATION);
		// Keeps the screen on and makes it full screen. requestWindowFeature below throws if any
		// content has already been added, so this method must run before the first setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// full screen without the title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void initJAM() {
		// The activity and the platform listener are set before initRMS, which receives this
		// activity as its context.
		jam.setBriviroActivity(this);
		Log.i(LOG_TAG, "Bind Activity success.");
		jam.setPlatformRequestListener(this);
		jam.initRMS(this);
		Log.i(LOG_TAG, "RMS initilized complete.");
	}

	@Override
	public void showAbout() {
		// show about box

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(R.string.about);
		ad.setMessage(R.string.about_tri);
		ad.create().show();
	}

	@Override
	public void showDialog(final String title, final View view) {
		// Builds the dialog on the UI thread so runtime threads can call this method. A null title
		// leaves the dialog untitled.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder adb = new AlertDialog.Builder(
						BriviroActivity.this);
				if (title != null) {
					adb.setTitle(title);
				}
				adb.setView(view);
				adb.create().show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down so the platform does not finish the activity; the exit
		// prompt is raised on key up instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExit();
			ret = true;
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// OptionMenuManager clears and rebuilds the menu each time it is prepared; returning true
		// lets it be shown.
		OptionMenuManager.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		OptionMenuManager.onOptionsItemSelected(item);
		return true;
	}

	/**
	 * Guards showExit so the exit prompt opens once. Only cancelling it clears the flag again.
	 */
	private boolean isShownExit = false;
	/**
	 * EditTexts added through registerEditText have their soft keyboards hidden on every content
	 * view change.
	 */
	private ArrayList<EditText> editTexts = new ArrayList<EditText>();

	@Override
	public void changeContentView(final View view) {
		// Keyboards are hidden on the calling thread before the view swap is queued on the UI
		// thread. The new view then requests focus so that key input reaches it.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		for (EditText et : this.editTexts) {
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setContentView(view);
				view.requestFocus();
			}

		});
	}

	@Override
	public void changeContentView(final int viewID) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setContentView(viewID);
			}

		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(LOG_TAG, "Configuration changed.");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void showExit() {
		if (!isShownExit) {
			// Confirming tells the manager the MIDlet is destroyed and then ends the process
			// through safeExit. Cancelling resumes the manager and re-arms the guard so that back
			// can open the prompt again.
			GameInterface.exit(this, new GameInterface.GameExitCallback() {
				@Override
				public void onConfirmExit() {
					jam.notifyDestroyed();
					safeExit();
				}

				@Override
				public void onCancelExit() {
					jam.notifyResumed();
					isShownExit = false;
				}
			});
			isShownExit = true;
		}
	}

	@Override
	public void safeExit() {
		Log.d("leidian", "\u940e\u7470\ue63b\u9359\u5fdb\u5d17\u93b6\u82a5\uff14");
		System.gc();

		// Reached from the confirm path after jam.notifyDestroyed. finish and System.exit end the
		// activity and then the process.
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	@Override
	protected void onStart() {
		Log.i(LOG_TAG, "OnStart.");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(LOG_TAG, "OnRestart.");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(LOG_TAG, "OnResume.");
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
		// When GCanvas.state is 7, the game gets state_ZhuanHuan((byte) 3) before any audio is
		// paused.
		if (GCanvas.state == 7) {
			QiaoLiang.myGame.state_ZhuanHuan((byte) 3);
		}
		// Only when GCanvas.Music is on: isGuan records the pause, then media 0 and sound slots 0
		// through 4 are paused.
		if (GCanvas.Music) {
			isGuan = true;
			MediaManager.getInstance().pauseMedia(0);

			MediaManager.getInstance().pauseSound(0);
			MediaManager.getInstance().pauseSound(1);
			MediaManager.getInstance().pauseSound(2);
			MediaManager.getInstance().pauseSound(3);
			MediaManager.getInstance().pauseSound(4);
		}
		Log.i(LOG_TAG, "OnPause.");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(LOG_TAG, "OnStop.");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(LOG_TAG, "OnDestroy.");
	}

	@Override
	public boolean platformRequest(String URL) throws ConnectionNotFoundException {
		if (URL.startsWith("http://")) {
			// Start browser
			Uri uri = Uri.parse(URL);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else if (URL.startsWith("tel:")) {
			Uri uri = Uri.parse(URL);
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
		} else {
			Log.w(LOG_TAG, "Not supported " + URL);
			throw new ConnectionNotFoundException(URL);
		}
		return true;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public AudioManager getAudioManager() {
		return (AudioManager) getSystemService(Service.AUDIO_SERVICE);
	}

	@Override
	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
	}

	@Override
	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
	}

	/**
	 * register an {@link EditText} in order to hide the key board when the
	 * content view is changed.
	 */
	@Override
	public void registerEditText(EditText et) {
		// Duplicates are ignored, so each EditText is hidden once per view change.
		if (!this.editTexts.contains(et)) {
			this.editTexts.add(et);
		}
	}

	@Override
	public String getManifestMetaValue(String metakey) {
		// Stays null when the package lookup fails or the key is absent from the metadata Bundle.
		String apiKey = null;
		ApplicationInfo ai;
		try {
			ai = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			apiKey = bundle.getString(metakey);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(LOG_TAG, e.getMessage());
		}

		return apiKey;
	}

	@Override
	public LocationManager getLocationManager() {
		return (LocationManager) getSystemService(Service.LOCATION_SERVICE);
	}

	@Override
	public void makeToast(int resId, int duration) {
		// A separate local toast, unrelated to the shared toast field that myHandler drives.
		Toast toast = Toast.makeText(this, resId, duration);
		toast.show();
	}

	@Override
	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
	}
}
