/*
 * Binds BriviroService as soon as the application starts and keeps the local service reference
 * while the binding is connected. The reference is cleared again when the service disconnects.
 */
package org.briviro.core.xiangqi;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * In this class, a {@link BriviroService} is bound to this
 * {@link Application} when it is created.
 *
 */
public class BriviroApplication extends Application {

	public static final String LOG_TAG = "BriviroApplication";

	private BriviroService briviroService;

	private ServiceConnection jamServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			briviroService = null;
			Log.i(LOG_TAG, "BriviroService is disconnected.");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			briviroService = ((BriviroService.LocalBinder) service)
					.getService();
			Log.i(LOG_TAG, "BriviroService is connected.");
		}

	};

	@Override
	public void onCreate() {
		super.onCreate();
		// BIND_AUTO_CREATE creates the service for this binding. onTerminate unbinds it with the
		// same connection object.
		bindService(new Intent(this, BriviroService.class),
				jamServiceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		unbindService(jamServiceConnection);
	}

}
