/*
 * Checks the wallpaper helpers directly: the blur keeps an even colour unchanged right up to the
 * edges, and the orientation adjuster returns its input for a file without an orientation tag or a
 * path with no file.
 */
package com.ln.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ln.AppTest;
import com.ln.blur.FileBitmapAdjuster;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class WallpaperRulesTest extends AppTest {

	@Test
	public void blurKeepsAnEvenColourEvenUpToTheBorders() {
		Bitmap even = Bitmap.createBitmap(30, 20, Bitmap.Config.RGB_565);
		even.eraseColor(Color.rgb(200, 100, 48));
		// Radius 25 exceeds both sides, so every window is mostly clamped edge pixels; an even
		// colour still averages to itself.
		Bitmap blurred = BitmapBlur.blur(RuntimeEnvironment.getApplication(), even, 25);
		assertEquals(30, blurred.getWidth());
		assertEquals(20, blurred.getHeight());
		// Two opposite corners and the centre cover both borders and the interior.
		for (int[] at : new int[][] { { 0, 0 }, { 29, 19 }, { 15, 10 } }) {
			// Each point is compared with the source's own pixel, so the expected value is
			// whatever the source holds.
			assertEquals(even.getPixel(at[0], at[1]), blurred.getPixel(at[0], at[1]));
		}
	}

	@Test
	public void adjusterLeavesPicturesWithoutOrientationOrUnreadableAsTheyAre() throws Exception {
		Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.jpg");
		// A JPEG written from a bitmap has no orientation tag, so the adjuster reads it as normal.
		try (FileOutputStream out = new FileOutputStream(plain)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		assertSame(picture, FileBitmapAdjuster.adjust(picture, plain.getPath()));
		// A path with no file behind it also comes back as the very same bitmap.
		assertSame(picture, FileBitmapAdjuster.adjust(picture, plain.getPath() + ".missing"));
	}
}
