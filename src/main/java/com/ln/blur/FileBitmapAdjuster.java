/*
 * Reads the EXIF orientation tag of the image file and returns the bitmap turned to match. Only
 * the three plain rotations are handled; any other tag value, a missing tag (read as normal) or a
 * failed read hands back the same bitmap object.
 */
package com.ln.blur;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a decoded image upright by the EXIF orientation of the file it came from.
 */
public class FileBitmapAdjuster {

	/**
	 * Returns the bitmap turned by 90, 180 or 270 degrees, or the bitmap itself when the file
	 * holds no such orientation or cannot be read.
	 */
	public static Bitmap adjust(Bitmap bitmap, String path) {
		int orientation;
		try {
			orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			return bitmap;
		}
		int degrees;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		default:
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// For 90 or 270 degrees the sides swap, so a 200x100 bitmap comes back 100x200; the last
		// argument filters the pixels while turning.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
