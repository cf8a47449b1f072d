/*
 * Adds a full-screen pager window through the WindowManager and keeps it, with that manager, in
 * static fields so that the static unlock can remove it from anywhere. A page change to page 0
 * with no passcode on unlocks, finishes the lock screen activity and stops the service; onDestroy
 * removes the view as well.
 */
package com.ln.iphoneios9;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ln.adapter.ViewpagerAdapter;
import com.ln.c.PreferenceStore;

import java.io.File;

/**
 * Draws the lock screen over other apps: a pager whose page 0 is the passcode keypad and page 1
 * the unlock page, over the saved blurred wallpaper.
 */
public class LockscreenViewService extends Service {
	/**
	 * Static so the static unlock can reach them; lockView is null whenever no lock view is on
	 * screen.
	 */
	private static WindowManager windowManager;
	private static View lockView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Each start shows the lock view unless it is already up.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated starts, such as another screen-off, do not stack a second window.
		if (lockView == null) {
			showLockView();
		}
		// START_NOT_STICKY: if the system kills the service, it is not restarted on its own.
		return START_NOT_STICKY;
	}

	private void showLockView() {
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new ViewpagerAdapter(this));
		// Opens on the unlock page; swiping back to page 0 triggers the listener below.
		pager.setCurrentItem(1);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With no passcode on, the passcode page has no keypad: reaching it unlocks.
				if (position == 0 && !PreferenceStore.getValue(LockscreenViewService.this,
						"SetPasscode").equalsIgnoreCase("Yes")) {
					// The view comes off before the activity finishes and the service stops;
					// onDestroy then calls unlock again, which is a no-op as lockView is already
					// null.
					unlock();
					if (LockScreenActivity.getInstance() != null) {
						LockScreenActivity.getInstance().finish();
					}
					stopSelf();
				}
			}
		});
		// An unset key gives File(""), which is not a file, so the pager keeps no background.
		File wallpaper = new File(PreferenceStore.getString(this, "blurwallpaper"));
		if (wallpaper.isFile()) {
			pager.setBackground(new BitmapDrawable(getResources(), wallpaper.getPath()));
		}
		// Android O and later take only the overlay type for windows drawn over other apps.
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(pager, params);
		// Set after addView, so a failing addView leaves lockView null and a later start tries
		// again.
		lockView = pager;
	}

	/**
	 * Removes the lock view, if it is up.
	 */
	public static void unlock() {
		if (lockView != null) {
			windowManager.removeView(lockView);
			lockView = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unlock();
	}
}
