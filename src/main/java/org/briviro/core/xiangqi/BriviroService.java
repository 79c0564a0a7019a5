package org.briviro.core.xiangqi;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * The background service is bound to {@link BriviroApplication} to provide
 * the supports for the java application management on android.<br>
 *
 */
public class BriviroService extends Service {

	/**
	 * The same shared manager instance the activity uses, fetched in onCreate.
	 */
	private JavaApplicationManager jam;

	@Override
	public void onCreate() {
		super.onCreate();
		jam = JavaApplicationManager.getInstance();
		Log.i("BriviroService", "OnCreate");
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("BriviroService", "OnBind: " + intent);
		return mBinder;
	}

	/**
	 * Every client gets this one binder. Casting it to LocalBinder works only within the same
	 * process.
	 */
	private final IBinder mBinder = new LocalBinder();

	/**
	 * Binder giving clients in the same process direct access to the service.
	 */
	public class LocalBinder extends Binder {
		BriviroService getService() {
			return BriviroService.this;
		}
	}
}
