package com.ln.c;

import android.content.Context;
import android.media.MediaPlayer;

import com.ln.iphone.R;

public class ShakeFeedback {
	/**
	 * Plays the wrong-passcode sound when "Screen_Sound" is "Yes".
	 */
	public static void play(Context context) {
		if (!PreferenceStore.getValue(context, "Screen_Sound").equalsIgnoreCase("Yes")) {
			return;
		}
		MediaPlayer player = MediaPlayer.create(context, R.raw.wrong);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}
}
