/*
 * Decodes a drawable resource whose id is given to execute, at reduced size, and scales it to the
 * screen width off the main thread. It then hands the bitmap to a LoadCallback on the main thread.
 * Running out of memory during this work yields null instead of a crash.
 */
package com.ln.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

public class ResourceBitmapTask  extends AsyncTask{

	Context context;
	private LoadCallback callback;
	private int screenWidth;
	private int screenHeight;
	
	public ResourceBitmapTask(Context context, LoadCallback callback){
		this.context = context;
		this.callback = callback;

		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		this.screenWidth = displaymetrics.widthPixels;
		this.screenHeight = displaymetrics.heightPixels;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		Bitmap result = null;
		try {
			result =  decodeScaledResource((Integer[]) params);
		} catch (OutOfMemoryError e) {
		
		}
		return result;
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

	protected Bitmap decodeScaledResource(Integer[] params){
		int wallpaperId = params[0].intValue();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 2 keeps every second pixel in each direction, so the bitmap has a
		// quarter of the pixels.
		opts.inSampleSize = 2;
		Bitmap wallpaperBitmap =  BitmapFactory.decodeResource(this.context.getResources(), wallpaperId, opts);
		int widthOrg = wallpaperBitmap.getWidth();
		int heightOrg = wallpaperBitmap.getHeight();
		int widthNew = screenWidth;
		// The aspect ratio is kept, so a decoded 1200x2000 bitmap on a 1080-wide screen becomes
		// 1080x1800. If scaling throws, the decoded bitmap is returned unscaled.
		int heightNew = heightOrg*widthNew/widthOrg;
		try{
			wallpaperBitmap = Bitmap.createScaledBitmap(wallpaperBitmap, widthNew, heightNew, true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return wallpaperBitmap;
	}

	public interface LoadCallback{
		public void onLoaded(Bitmap bitmap);
	}

}
