/*
 * Starts the shake animation on the given view and plays ShakeFeedback's feedback along with it.
 */
package com.ln.c;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ln.iphone.R;

public class ShakeHelper {
	public static void shakeView(Context ctx, View view) {
		// shake view
		view.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.shake));
		ShakeFeedback.play(ctx);
	}
}
