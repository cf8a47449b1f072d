/*
 * Builds a blurred copy of the wallpaper in three chained tasks: load, blur with radius 25, then
 * save through SaveBlurTask. Each task starts from the previous task's callback on the main
 * thread, so they run strictly in order, and a null bitmap ends the chain.
 */
package com.ln.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.ln.c.EventLogger;
import com.ln.c.PreferenceStore;

public class WallpaperBlur {
	
	public static void loadBlurredWallpaper(final Context context, final String resource){
		EventLogger.log(context, "Blur wallpaper loading...");
		// If imageid is not "0", resource must be a resource id in decimal text, or parseInt
		// throws before any task starts. Otherwise a non-empty ImagePath makes resource a file
		// path. With neither condition true, nothing runs.
		if (!PreferenceStore.getString(context, "imageid").equalsIgnoreCase("0")) {
			new ResourceBitmapTask(context, new ResourceBitmapTask.LoadCallback() {
				
				@Override
				public void onLoaded(Bitmap bitmap) {
					if(bitmap!=null){
						new BlurBitmapTask(context, bitmap, new BlurBitmapTask.BlurCallback() {
							
							@Override
							public void onBlurred(Bitmap bitmap) {
								new SaveBlurTask(context, bitmap, new SaveBlurTask.SaveCallback() {
									
									@Override
									public void onSaved(String path) {
										// SaveBlurTask calls back only after a successful write,
										// so this message is logged only when the file was saved.
										EventLogger.log(context, "Blur wallpaper load compeleted!");
									}
								}).execute(new Void[0]);
							}
						}).execute(new Integer[]{25});
					}
				}
			}).execute(new Integer[]{Integer.parseInt(resource)});
		} else if (!PreferenceStore.getString(context, "ImagePath").equalsIgnoreCase("")) {
			new ScaledFileBitmapTask(context, new ScaledFileBitmapTask.FileLoadCallback() {
				
				@Override
				public void onLoaded(Bitmap bitmap) {
					if(bitmap!=null){
						new BlurBitmapTask(context, bitmap, new BlurBitmapTask.BlurCallback() {
							
							@Override
							public void onBlurred(Bitmap bitmap) {
								new SaveBlurTask(context, bitmap, new SaveBlurTask.SaveCallback() {
									
									@Override
									public void onSaved(String path) {
										EventLogger.log(context, "Blur wallpaper load compeleted!");
									}
								}).execute(new Void[0]);
							}
						}).execute(new Integer[]{25});
					}
				}
			}).execute(new String[]{resource});
		}
	}
}
