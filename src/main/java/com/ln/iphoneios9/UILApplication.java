/*
 * Sets up process-wide services when the application starts: it configures the image loader
 * singleton once, and keeps one lazily created analytics Tracker per TrackerName.
 */
package com.ln.iphoneios9;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class UILApplication extends Application {

	public static void initImageLoader(Context context) {
		// The memory cache keeps only one size of each image. Disk files are named by MD5 of the
		// URI, and the disk cache is capped at 50 MB (52,428,800 bytes). LIFO order loads the most
		// recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Being synchronized means concurrent callers create at most one tracker per name. Every name
	 * gets a tracker built from the same tracking ID.
	 */
	synchronized Tracker getTracker(TrackerName trackerName) {
		if (!trackers.containsKey(trackerName)) {
			Tracker t = GoogleAnalytics.getInstance(this).newTracker(
					"UA-00000000-0");
			
			trackers.put(trackerName, t);
		}
		return trackers.get(trackerName);
	}

	public enum TrackerName {
		APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER,
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This runs before any activity starts, which is what makes ThemeActivity's static
		// imageLoader usable.
		initImageLoader(getApplicationContext());
	}
}
