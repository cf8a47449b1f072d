/*
 * Decodes an image file whose path is given to execute, passes it through
 * FileBitmapAdjuster.adjust, and scales it to the screen width, all off the main thread. The
 * result goes to a FileDecodeCallback on the main thread and is null when the final scaling
 * throws. Exceptions from the callback are printed and swallowed.
 */
package com.ln.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class FileBitmapTask  extends AsyncTask{

	private Context context;
	private FileDecodeCallback callback;
	private int screenWidth;
	private int screenHeight;
	
	public FileBitmapTask(Context context, FileDecodeCallback callback){
		this.context = context;
		this.callback = callback;

		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		this.screenWidth = displaymetrics.widthPixels;
		this.screenHeight = displaymetrics.heightPixels;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return decodeFile((String[]) params);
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

	protected Bitmap decodeFile(String[] params){
		String wallpaperFile = params[0];
		Bitmap original = null;
		try {
			FileInputStream wallpaperInputStream = new FileInputStream(wallpaperFile);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888, and
			// inSampleSize 1 decodes at full size.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = 1;
			try {
				original = BitmapFactory.decodeStream(wallpaperInputStream, null, options);
			} finally {
				wallpaperInputStream.close();
			}
			original = FileBitmapAdjuster.adjust(original, wallpaperFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}

		int width = screenWidth;
		Bitmap scaledOriginal = null;
		try {
			// The aspect ratio is kept, so a 2000x3000 image on a 1080-wide screen becomes
			// 1080x1620. If original is null the call throws, the exception is ignored, and null
			// is returned.
			scaledOriginal = Bitmap.createScaledBitmap(original, width,original.getHeight()*width/original.getWidth(), true);
		} catch (Exception e) {

		}

		return scaledOriginal;
	}

	public interface FileDecodeCallback{
		public void onLoaded(Bitmap bitmap);
	}

}
