package com.ln.blur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.ln.c.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the bitmap as a JPEG at quality 90 to one fixed file under external storage, replacing it
 * on each run, and stores that path under "blurwallpaper".
 */
public class SaveBlurTask  extends AsyncTask{

	Context context;
	private SaveCallback callback;
	private Bitmap bitmap;
	private File imageFile;
	private String imagePath;
	
	public SaveBlurTask(Context context, Bitmap bitmap, SaveCallback callback){
		this.context = context;
		this.bitmap = bitmap;
		this.callback = callback;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return saveAndGetPath((Void[]) params);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result) {
		this.onSaved((String) result); 
	}

	/**
	 * Runs on the main thread after saveBitmap. The callback always receives null, so the path is
	 * available only from the result or the stored preference. After a failed write the stored
	 * path is cleared, as the old file is gone, and the callback is not called.
	 */
	protected void onSaved(String result){
		PreferenceStore.putString(context, "blurwallpaper", imagePath);
		if (imagePath != null) {
			this.callback.onSaved(null);
		}
		super.onPostExecute(this.imagePath);
	}

	private void saveBitmap(){
		String dirPath = Environment.getExternalStorageDirectory().toString();
		File folder = new File(dirPath+"/LockScreenIos9");
		folder.mkdirs();

		imageFile = new File(folder, "blurwallpaper.jpg");
		
		if(imageFile.exists()){
			// The old file is removed so that each save replaces the previous blurred wallpaper.
			imageFile.delete();
		}

		try {
			FileOutputStream stream = new FileOutputStream(imageFile);
			try {
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
					throw new IOException("JPEG not written");
				}
				stream.flush();
			} finally {
				stream.close();
			}
			// The scan broadcast is sent only after the write succeeds, so the media store indexes
			// the new file.
			scanFile(imageFile);
			// imagePath is set only once the write succeeded; it stays null when it failed.
			imagePath = imageFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void scanFile(File path) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(path);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}

	protected String saveAndGetPath(Void[] params){
		saveBitmap();
		return imagePath;
	}

	public interface SaveCallback{
		public void onSaved(String result);
	}
}
