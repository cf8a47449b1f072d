/*
 * Registers a receiver for the screen-off broadcast while the service lives and unregisters it
 * when it is destroyed.
 */
package com.ln.iphoneios9;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock screen is enabled: screen off brings up the lock screen.
 */
public class MyService extends Service {
	private LockScreenReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new LockScreenReceiver();
		// Screen-off is delivered only to receivers registered at runtime, so the service has to
		// stay running for it to arrive.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		// Unregisters the same receiver that onCreate registered.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
