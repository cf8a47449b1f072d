/*
 * Keeps the latest created instance in a static field so other components can finish it, and
 * starts the lock view service when created.
 */
package com.ln.iphoneios9;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started on screen off, on boot and from the preview; it brings up the lock view service and is
 * finished when the screen unlocks.
 */
public class LockScreenActivity extends Activity {
	private static LockScreenActivity instance;

	public static LockScreenActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lock view service reads this instance to finish the activity once it unlocks.
		instance = this;
		startService(new Intent(this, LockscreenViewService.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the reference only when it still points here, so an older instance being
		// destroyed cannot clear a newer one.
		if (instance == this) {
			instance = null;
		}
	}
}
