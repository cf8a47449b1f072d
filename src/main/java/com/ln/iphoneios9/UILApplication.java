package com.ln.iphoneios9;

import android.app.Application;
import android.content.Context;

import com.a.a.b.a.g;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class UILApplication extends Application {

	public static void initImageLoader(Context context) {
		e_2 config = new e_2.a(context)
				.a(3).a()
				.a(new com.a.a.a.a.b.c()).b(50 * 1024 * 1024).a(g.LIFO).b().c();
		// This must run before ThemeActivity uses its static loader, which is why it is called
		// from onCreate.
		d_2.a().a(config);
	}

	HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Creates one tracker per name on first use. It is synchronized so that concurrent callers get
	 * the same instance.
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
		initImageLoader(getApplicationContext());
	}
}
