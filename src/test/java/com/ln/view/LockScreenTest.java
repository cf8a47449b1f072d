/*
 * Robolectric tests of the lock screen: each one sets preferences through PreferenceStore, starts
 * LockScreenActivity, follows it to the LockscreenViewService it starts, and inspects the one
 * overlay view that the service adds to the window manager. showLockScreen fills the activity and
 * service fields, so it must run before assertUnlocked or any use of service. Passcode, time
 * format, tip text, vibration and wallpaper all come from string preferences, with "Yes" and "No"
 * as flags.
 */
package com.ln.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ln.AppTest;
import com.ln.c.PreferenceStore;
import com.ln.iphone.R;
import com.ln.iphoneios9.LockScreenActivity;
import com.ln.iphoneios9.LockSetting;
import com.ln.iphoneios9.LockscreenViewService;
import com.ln.iphoneios9.MyService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LockScreenTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LockScreenActivity activity;
	private LockscreenViewService service;

	@After
	public void removeLockView() {
		// This is called statically, so it needs neither field, and a failing test may have left
		// those null.
		LockscreenViewService.unlock();
	}

	/** The views drawn over other apps; activities' own windows are left out. */
	private List<View> windowViews() {
		WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		List<View> overlays = new ArrayList<View>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
			// Views added with any other window type, such as an activity's own window, are left
			// out; every view here is cast to WindowManager.LayoutParams.
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
				overlays.add(view);
			}
		}
		return overlays;
	}

	/** Runs LockScreenActivity from the given intent and the lock view service that it starts. */
	private ViewPager showLockScreen(Intent activityIntent) {
		// Only intents aimed at LockScreenActivity are accepted, since the activity is built from
		// this intent whatever it names.
		assertEquals(LockScreenActivity.class.getName(), activityIntent.getComponent().getClassName());
		activity = Robolectric.buildActivity(LockScreenActivity.class, activityIntent).setup().get();
		Intent started;
		// Skips services started earlier until the lock view service turns up.
		do {
			started = shadowOf(app).getNextStartedService();
		} while (!started.getComponent().getClassName().equals(LockscreenViewService.class.getName()));
		// Creates the service and runs one start command on the intent the activity sent, with
		// flags 0 and start id 1.
		service = Robolectric.buildService(LockscreenViewService.class, started).create().startCommand(0, 1).get();
		// Runs main-looper work that is still queued, so the overlay count below sees everything
		// the service posted.
		shadowOf(Looper.getMainLooper()).idle();
		List<View> views = windowViews();
		assertEquals(1, views.size());
		return (ViewPager) views.get(0);
	}

	private void assertUnlocked() {
		assertTrue(windowViews().isEmpty());
		assertTrue(activity.isFinishing());
	}

	private static void press(View lockView, int... buttons) {
		for (int id : buttons) {
			lockView.findViewById(id).performClick();
		}
	}

	private static int dotColour(View lockView, int dot) {
		// The pixel at (8, 8) of a dot's bitmap is only compared with other readings, to tell a
		// filled dot from an empty one.
		return ((BitmapDrawable) ((ImageView) lockView.findViewById(dot)).getDrawable()).getBitmap().getPixel(8, 8);
	}

	@Test
	public void screenOffWhileMyServiceRunsAndBootShowTheLockScreen() {
		// Creating MyService makes a screen-off broadcast start the lock screen. After destroy,
		// the same broadcast starts nothing, while boot completion still does.
		ServiceController<MyService> myService = Robolectric.buildService(MyService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager lockView = showLockScreen(shadowOf(app).getNextStartedActivity());
		// Item 1 is the unlock page, and with no blurwallpaper preference the lock view has no
		// background.
		assertEquals(1, lockView.getCurrentItem());
		assertNull(lockView.getBackground());

		myService.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LockScreenActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void previewInSettingsShowsTheLockScreen() {
		LockSetting settings = Robolectric.buildActivity(LockSetting.class).setup().get();
		settings.findViewById(R.id.preview).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		// The settings preview must start the lock screen in a new task.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		showLockScreen(intent);
	}

	@Test
	public void keypadUnlocksOnTheRightCodeAndResetsOnAWrongOne() {
		PreferenceStore.putString(app, "Passcode", "1234");
		PreferenceStore.putString(app, "SetPasscode", "Yes");
		PreferenceStore.putString(app, "Vibrate", "Yes");
		View lockView = showLockScreen(new Intent(app, LockScreenActivity.class));
		// The reading of an empty dot, kept to check later that the dots go back to empty.
		int open = dotColour(lockView, R.id.img_layout_passcode_dot1);
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

		press(lockView, R.id.btn_layout_passcode_num5);
		// With Vibrate set to Yes, each key press vibrates for 30 ms.
		assertEquals(30, shadowOf(vibrator).getMilliseconds());
		assertTrue(dotColour(lockView, R.id.img_layout_passcode_dot1) != open);
		press(lockView, R.id.txv_layout_passcode_clear);
		assertEquals(open, dotColour(lockView, R.id.img_layout_passcode_dot1));

		// 4321 is wrong for passcode 1234, so the passcode area gets an animation, the phone
		// vibrates for 300 ms, all dots are empty again and the lock view stays.
		press(lockView, R.id.btn_layout_passcode_num4, R.id.btn_layout_passcode_num3,
				R.id.btn_layout_passcode_num2, R.id.btn_layout_passcode_num1);
		assertNotNull(lockView.findViewById(R.id.rll_layout_passcode_pass).getAnimation());
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		assertEquals(open, dotColour(lockView, R.id.img_layout_passcode_dot1));
		assertEquals(open, dotColour(lockView, R.id.img_layout_passcode_dot4));
		assertEquals(1, windowViews().size());

		press(lockView, R.id.txv_layout_passcode_emergency);
		assertEquals("com.android.phone.EmergencyDialer.DIAL", shadowOf(app).getNextStartedActivity().getAction());

		// 1234 matches, so the overlay goes, the activity finishes and the service is stopped.
		press(lockView, R.id.btn_layout_passcode_num1, R.id.btn_layout_passcode_num2,
				R.id.btn_layout_passcode_num3, R.id.btn_layout_passcode_num4);
		assertUnlocked();
		assertEquals(LockscreenViewService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void unlockPageShowsClockInChosenFormatDateAndTip() {
		Calendar afternoon = Calendar.getInstance();
		afternoon.set(2026, Calendar.JANUARY, 5, 15, 7, 0);
		SystemClock.setCurrentTimeMillis(afternoon.getTimeInMillis());
		// With TimeFormat Yes the clock is 24-hour, so 15:07 shows as it is; with No it shows
		// 3:07, that is 15 minus 12.
		PreferenceStore.putString(app, "TimeFormat", "Yes");
		View lockView = showLockScreen(new Intent(app, LockScreenActivity.class));
		assertEquals("15:07", text(lockView, R.id.txv_unlock_time));
		// The date is checked against the same weekday, month-name and day pattern in the default
		// locale.
		assertEquals(new SimpleDateFormat("EEEE, MMMM d").format(afternoon.getTime()), text(lockView, R.id.txv_unlock_date));
		assertEquals("Slide To Unlock", text(lockView, R.id.txv_unlock_tip));

		// Removes the first lock view, because showLockScreen expects exactly one overlay.
		LockscreenViewService.unlock();
		PreferenceStore.putString(app, "TimeFormat", "No");
		// The name preference replaces the default tip text.
		PreferenceStore.putString(app, "name", "Swipe up");
		lockView = showLockScreen(new Intent(app, LockScreenActivity.class));
		assertEquals("3:07", text(lockView, R.id.txv_unlock_time));
		assertEquals("Swipe up", text(lockView, R.id.txv_unlock_tip));
	}

	private static String text(View lockView, int id) {
		return ((TextView) lockView.findViewById(id)).getText().toString();
	}

	@Test
	public void withNoPasscodeMovingToThePasscodePageUnlocks() {
		PreferenceStore.putString(app, "SetPasscode", "No");
		ViewPager lockView = showLockScreen(new Intent(app, LockScreenActivity.class));
		// With SetPasscode No, the passcode page is hidden, and moving to item 0 unlocks at once
		// and the service stops itself.
		for (int i = 0; i < lockView.getChildCount(); i++) {
			if (lockView.getChildAt(i) instanceof PasscodeLayout) {
				assertEquals(View.GONE, lockView.getChildAt(i).getVisibility());
			}
		}
		lockView.setCurrentItem(0);
		assertUnlocked();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void lockViewShowsTheSavedBlurredWallpaper() throws Exception {
		File wallpaper = new File(app.getCacheDir(), "blurwallpaper.jpg");
		try (FileOutputStream out = new FileOutputStream(wallpaper)) {
			// A blank 40 by 60 JPEG; the background must keep these sizes, so it is shown
			// unscaled.
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		PreferenceStore.putString(app, "blurwallpaper", wallpaper.getPath());
		ViewPager lockView = showLockScreen(new Intent(app, LockScreenActivity.class));
		Bitmap background = ((BitmapDrawable) lockView.getBackground()).getBitmap();
		assertEquals(40, background.getWidth());
		assertEquals(60, background.getHeight());
	}
}
