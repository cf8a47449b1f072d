/*
 * Parallel arrays: index i names the same bundled wallpaper in both.
 */
package com.ln.iphoneios9;

import com.ln.iphone.R;

/**
 * The bundled wallpapers, as image loader URIs and as resource ids in the same order.
 */
public class ThemeImages {
	public static final int[] imageIds = { R.drawable.b01, R.drawable.b02, R.drawable.b03 };

	public static final String[] imageUris = { "drawable://" + R.drawable.b01,
			"drawable://" + R.drawable.b02, "drawable://" + R.drawable.b03 };
}
