/*
 * Every read and write opens the same private preferences file through the context it is given, so
 * any component sees the others' values; load is the only method that writes defaults.
 */
package com.ln.c;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings shared by the settings screen and the lock screen, kept in one
 * SharedPreferences file. An unset key reads as "".
 */
public class PreferenceStore {
	private static final String FILE_NAME = "lockscreen_settings";

	private static SharedPreferences preferences(Context context) {
		// MODE_PRIVATE keeps the file readable by this app alone.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Writes the defaults once: "SetPasscode" "0" marks the first run, and sound and vibration
	 * start on. Keys that already hold a value are left alone.
	 */
	public static void load(Context context) {
		SharedPreferences prefs = preferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		if (!prefs.contains("SetPasscode")) {
			editor.putString("SetPasscode", "0");
		}
		if (!prefs.contains("Screen_Sound")) {
			editor.putString("Screen_Sound", "Yes");
		}
		if (!prefs.contains("Vibrate")) {
			editor.putString("Vibrate", "Yes");
		}
		// commit writes synchronously; when all three keys already exist the editor is committed
		// with no changes.
		editor.commit();
	}

	public static String getString(Context context, String key) {
		// The "" default lets callers call equalsIgnoreCase on the result without a null check.
		return preferences(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	/**
	 * getValue and putValue behave exactly like getString and putString.
	 */
	public static String getValue(Context context, String key) {
		return getString(context, key);
	}

	public static void putValue(Context context, String key, String value) {
		putString(context, key, value);
	}
}
