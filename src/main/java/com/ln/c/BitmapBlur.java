/*
 * Blurs a bitmap in two passes over copies of its pixels: blur reads them into one int array,
 * blurLines runs along every row into a second array and then down every column back into the
 * first, and the result becomes a new ARGB_8888 bitmap of the same size. The arrays trade roles
 * between the passes, so no pass reads what it writes.
 */
package com.ln.c;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur over the pixels: each pixel becomes the mean of the pixels within radius of it, first
 * along the rows and then along the columns. Edge pixels repeat past the border.
 */
public class BitmapBlur {

	public static Bitmap blur(Context context, Bitmap source, int radius) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		int[] rowsBlurred = new int[pixels.length];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		// Row pass: height lines of width pixels, lines starting width apart and neighbours 1
		// apart; the column pass swaps these, so lines start 1 apart and neighbours sit width
		// apart.
		blurLines(pixels, rowsBlurred, height, width, width, 1, radius);
		blurLines(rowsBlurred, pixels, width, height, 1, width, radius);
		Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		blurred.setPixels(pixels, 0, width, 0, 0, width, height);
		return blurred;
	}

	/**
	 * Blurs each of the lines in turn: line l holds the pixels at l * lineStep + i * step for i
	 * below length. A running sum of the window keeps each line linear in its length.
	 */
	private static void blurLines(int[] in, int[] out, int lines, int length, int lineStep,
			int step, int radius) {
		int window = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			// The first window is centred on index 0, so clamping counts pixel 0 radius + 1 times:
			// with radius 1 and a line of 10, 20, 30 the sum starts at 10 + 10 + 20 = 40.
			int a = 0, r = 0, g = 0, b = 0;
			for (int k = -radius; k <= radius; k++) {
				int p = in[base + clamp(k, length) * step];
				// Alpha is shifted unsigned so a high alpha stays positive; the other channels are
				// masked to 8 bits.
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				// Each channel's mean is truncated, so 40 / 3 gives 13; an even colour sums to its
				// value times window and comes back unchanged.
				out[base + i * step] = (a / window) << 24 | (r / window) << 16
						| (g / window) << 8 | b / window;
				// Slides the window one step: the pixel at i + radius + 1 enters and the one at i
				// - radius leaves, so the sample line goes to 60 and then 80, written as 20 and
				// 26.
				int added = in[base + clamp(i + radius + 1, length) * step];
				int removed = in[base + clamp(i - radius, length) * step];
				a += (added >>> 24) - (removed >>> 24);
				r += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
				g += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
				b += (added & 0xff) - (removed & 0xff);
			}
		}
	}

	/**
	 * Any index outside 0 to length - 1 reads the edge pixel, which also covers a radius wider
	 * than the whole line.
	 */
	private static int clamp(int index, int length) {
		return Math.max(0, Math.min(length - 1, index));
	}
}
