/*
 * Gives audible feedback for a wrong passcode, gated on the "Screen_Sound" setting, and plays raw
 * sound resources once each with a fresh player.
 */
package com.ln.c;

import android.content.Context;
import android.media.MediaPlayer;

import com.ln.iphone.R;

public class ShakeFeedback {
	/**
	 * Plays the wrong-passcode sound when "Screen_Sound" is "Yes".
	 */
	public static void play(Context context) {
		// An unset key reads as "", which counts as off.
		if (!PreferenceStore.getValue(context, "Screen_Sound").equalsIgnoreCase("Yes")) {
			return;
		}
		playSound(context, R.raw.wrong);
	}

	/**
	 * Plays a raw sound once; its player is released when the sound has played.
	 */
	public static void playSound(Context context, int soundId) {
		MediaPlayer player = MediaPlayer.create(context, soundId);
		// MediaPlayer.create returns null when the sound cannot be prepared; then nothing plays.
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Each call owns its own player, and releasing it here frees it once playback
					// ends.
					mp.release();
				}
			});
			player.start();
		}
	}
}
