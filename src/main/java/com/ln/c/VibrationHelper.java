/*
 * Vibrates the device for a fixed time in milliseconds: 30 for a key press, 300 for an error.
 */
package com.ln.c;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {
	private static final long KEY_MILLIS = 30;
	private static final long ERROR_MILLIS = 300;

	/** A short tick for each key press. */
	public static void vibrateOnKey(Context context) {
		vibrate(context, KEY_MILLIS);
	}

	/** A longer buzz for a wrong passcode. */
	public static void vibrateOnError(Context context) {
		vibrate(context, ERROR_MILLIS);
	}

	private static void vibrate(Context context, long millis) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Without a vibrator service the call does nothing.
		if (vibrator != null) {
			vibrator.vibrate(millis);
		}
	}
}
