/*
 * Writes messages to the log under one shared tag, as debug lines or as info lines prefixed
 * "event: ", or shows them to the user as a short toast.
 */
package com.ln.c;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class EventLogger {
	private static final String TAG = "LockScreen";

	public static void log(Context context, String message) {
		Log.d(TAG, message);
	}

	public static void logEvent(Context context, String event) {
		Log.i(TAG, "event: " + event);
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
