/*
 * Keeps one shared KeyguardChecker and asks the system keyguard whether a secure lock is set.
 */
package com.ln.c;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

public class KeyguardChecker {
	private Context context = null;
	private KeyguardChecker() {
		this.context = null;
	}
	private KeyguardChecker(Context context) {
		this.context = context;
	}
	
	private static KeyguardChecker instance;
	/**
	 * The first call fixes the instance; a context passed on later calls is ignored.
	 */
	public static KeyguardChecker getInstance(Context context) {
		if (instance == null) {
			if (context != null)
				instance = new KeyguardChecker(context);
			else
				instance = new KeyguardChecker();
		}
		return instance;
	}
	
	@SuppressLint("NewApi")
	public boolean isDeviceSecure() {
		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguardManager != null) {
			PreferenceStore.load(context);
			// Below API 16 it reports false without asking, as isKeyguardSecure exists only from
			// that level.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				return false;
			}
			return keyguardManager.isKeyguardSecure();
		}
		return false;
	}
}
