/*
 * Runs BitmapBlur.blur on a given bitmap off the main thread, using the first execute argument as
 * the radius. It then fits the result to the screen size read at construction and passes it to a
 * BlurCallback on the main thread.
 */
package com.ln.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.ln.c.BitmapBlur;

public class BlurBitmapTask  extends AsyncTask{

	private Bitmap bitmap;
	private Context context;
	private BlurCallback callback;
	private int screenWidth;
	private int screenHeight;
	
	public BlurBitmapTask(Context context, Bitmap bitmap, BlurCallback callback){
		this.context = context;
		this.bitmap = bitmap;
		this.callback = callback;

		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		this.screenWidth = displaymetrics.widthPixels;
		this.screenHeight = displaymetrics.heightPixels;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// execute must be given an Integer[] so that this cast succeeds.
		return blurAndScale((Integer[]) params);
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
		this.callback.onBlurred(result);
		super.onPostExecute(result);
	}

	protected Bitmap blurAndScale(Integer[] params){
		int blurRadius = params[0];
		Bitmap blurred = BitmapBlur.blur(context, bitmap, blurRadius);
		// Small enough for the screen: keep as is
		if(blurred.getWidth() <= screenWidth){
			bitmap = blurred;
			if(blurred.getHeight() <= screenHeight){
				return bitmap;
			}
		}
		// This is reached when the result is wider or taller than the screen. A wider image is
		// fitted to screen width: 2000x1000 on a 1080x1920 screen becomes 1080x540.
		if(blurred.getWidth()>blurred.getHeight()){
			int width = screenWidth;
			int height = blurred.getHeight()*width/blurred.getWidth();
			bitmap = Bitmap.createScaledBitmap(blurred, width, height, true);
		} else{
			bitmap = blurred;
			// A taller image is fitted to screen height, so 1200x2400 becomes 960x1920; a square
			// image is returned unscaled.
			if(blurred.getWidth()<blurred.getHeight()){
				int height = screenHeight;
				int width = blurred.getWidth()*height/blurred.getHeight();
				return Bitmap.createScaledBitmap(blurred, width, height, true);
			}
		}
		return bitmap;
	}

	public interface BlurCallback{
		public void onBlurred(Bitmap bitmap);
	}

}
