/*
 * Loads a wallpaper image from a file path given to execute, runs it through
 * FileBitmapAdjuster.adjust, and scales that result to the screen width off the main thread. The
 * bitmap goes to a FileLoadCallback on the main thread and is null if adjusting throws or yields
 * nothing. Exceptions from the callback are printed and swallowed.
 */
package com.ln.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ScaledFileBitmapTask  extends AsyncTask{

	Context context;
	private FileLoadCallback callback;
	private int screenWidth;
	private int screenHeight;

	public ScaledFileBitmapTask(Context context, FileLoadCallback callback){
		this.context = context;
		this.callback = callback;

		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		this.screenWidth = displaymetrics.widthPixels;
		this.screenHeight = displaymetrics.heightPixels;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return decodeScaledFile((String[]) params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result) {
		this.deliverResult((Bitmap) result); 
	}

	protected void deliverResult(Bitmap result){
		try {
			this.callback.onLoaded(result);
		}  catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

	protected Bitmap decodeScaledFile(String[] params){
		String wallpaperFile = params[0];
		Bitmap original  = null;
		Bitmap adjusted = null;
		try {
			FileInputStream wallpaperInputStream = new FileInputStream(wallpaperFile);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// BitmapFactory treats any inSampleSize of 1 or less as 1, so the file is decoded at
			// full size in two-byte RGB_565 pixels.
			options.inSampleSize = 0;
			try {
				original = BitmapFactory.decodeStream(wallpaperInputStream, null, options);
			} finally {
				wallpaperInputStream.close();
			}
			// Only the adjusted bitmap is used after this; if adjust throws, adjusted stays null.
			adjusted = FileBitmapAdjuster.adjust(original, wallpaperFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}

		// For example, if adjusted is 1000x1500 and the screen is 1080 wide, the result is
		// 1080x1620.
		int width = screenWidth;
		try {
			// Both sides come from the adjusted image, so a turned image keeps its proportions
			adjusted = Bitmap.createScaledBitmap(adjusted, width, adjusted.getHeight()*width/adjusted.getWidth(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When adjusted is null the scaling call throws, the exception is printed, and null is
		// returned.
		return adjusted;
	}

	public interface FileLoadCallback{
		public void onLoaded(Bitmap bitmap);
	}

}
