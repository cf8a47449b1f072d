/*
 * Settings screen for the lock screen. onCreate binds the views, sends every click to onClick,
 * loads ads and analytics, and fills the controls through loadSettings. State lives in two stores.
 * The SharedPreferences file "sharepreference" holds the switch booleans, the timeout and the
 * unlock tip. PreferenceStore strings hold SetPasscode, Passcode, TimeFormat, Screen_Sound,
 * Vibrate, imageid, ImagePath and name. Switch booleans sit in fields and reach SharedPreferences
 * only in onPause, while PreferenceStore strings are written at each click. The image picker and
 * the passcode screen return through onActivityResult with request codes requestImage and 2.
 */
package com.ln.iphoneios9;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ln.blur.WallpaperBlur;
import com.ln.c.EventLogger;
import com.ln.c.PreferenceStore;
import com.ln.iphone.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class LockSetting extends Activity implements View.OnClickListener {

	// button
	Button timeoutButton, rateAppButton, themeButton, unlockTipButton,
			changePinButton, themeGalaxyButton, removeAdsButton;
	ImageButton settingButton, shareButton, rateButton, adsButton;

	// switch
	ImageView timeFormatSwitch, lockScreenSwitch, soundSwitch, vibrationSwitch,
			passcodeSwitch;

	// state
	boolean lockScreenEnabled, passcodeEnabled, soundEnabled,
			vibrationEnabled, timeFormatEnabled;

	// screen timeout
	EditText timeoutInput;

	// shared preferences
	SharedPreferences preferences;

	// unlock tip
	EditText unlockTipInput;
	String unlockTips;

	// For change pass code
	String passcode;

	// layout for preview
	RelativeLayout previewLayout;

	// request code
	public static int requestImage = 1;

	/**
	 * Built with the activity object, before onCreate; onResume and onPause forward the lifecycle
	 * to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * Loaded once in onCreate and then shown by the setting, gallery, vibration and timeout
	 * clicks.
	 */
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_screen);

		// One request is reused for both the interstitial and the banner.
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.inter));

		interstitialAd.loadAd(adRequest);

		final AdView adView = (AdView) findViewById(R.id.adView);

		adView.loadAd(adRequest);

		// The banner is made visible here only once its ad has loaded.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.d("load success", "load success");
				adView.setVisibility(View.VISIBLE);
			}
		});

		removeAdsButton = (Button) findViewById(R.id.removeads);

		// button for change pass code
		changePinButton = (Button) findViewById(R.id.btnChangePin);
		themeButton = (Button) findViewById(R.id.btnTheme);
		lockScreenSwitch = (ImageView) findViewById(R.id.enable_lockscreen);
		themeGalaxyButton = (Button) findViewById(R.id.btnThemeGalaxy);
		soundSwitch = (ImageView) findViewById(R.id.lock_sound);
		vibrationSwitch = (ImageView) findViewById(R.id.lock_vibration);
		rateAppButton = (Button) findViewById(R.id.rate_app);
		timeoutButton = (Button) findViewById(R.id.change_screen_timeout);
		timeoutInput = (EditText) findViewById(R.id.time_timeout);
		timeFormatSwitch = (ImageView) findViewById(R.id.time_format);
		unlockTipButton = (Button) findViewById(R.id.unlock_tip);
		unlockTipInput = (EditText) findViewById(R.id.edittext_unlocktips);
		previewLayout = (RelativeLayout) findViewById(R.id.preview);
		passcodeSwitch = (ImageView) findViewById(R.id.enable_passcode);
		rateButton = (ImageButton) findViewById(R.id.rate);
		settingButton = (ImageButton) findViewById(R.id.setting);
		adsButton = (ImageButton) findViewById(R.id.img_ads);
		shareButton = (ImageButton) findViewById(R.id.img_share);

		// Every clickable view shares this activity as its listener, and onClick tells them apart.
		rateButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		lockScreenSwitch.setOnClickListener(this);
		changePinButton.setOnClickListener(this);
		themeButton.setOnClickListener(this);
		themeGalaxyButton.setOnClickListener(this);
		soundSwitch.setOnClickListener(this);
		vibrationSwitch.setOnClickListener(this);
		timeFormatSwitch.setOnClickListener(this);
		rateAppButton.setOnClickListener(this);
		timeoutButton.setOnClickListener(this);
		removeAdsButton.setOnClickListener(this);
		adsButton.setOnClickListener(this);
		unlockTipButton.setOnClickListener(this);
		previewLayout.setOnClickListener(this);
		passcodeSwitch.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// Must follow the findViewById calls, since it sets switch images and input texts.
		loadSettings();

		// Get tracker.
		Tracker t = ((UILApplication)
		        getApplication()).getTracker(
		            UILApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("lock screen setting");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back shows the rate dialog here instead of the
		// default finish. The dialog uses a Holo theme from API 11 and theme 0 below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new RateDialog(LockSetting.this,
					android.R.style.Theme_Holo_Dialog_NoActionBar);
		} else {
			new RateDialog(LockSetting.this, 0);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	/**
	 * Reads both stores into the fields and controls, and starts MyService when the lock screen is
	 * enabled.
	 */
	public void loadSettings() {
		PreferenceStore.load(this);
		String str = PreferenceStore.getString(this, "SetPasscode");
		// A stored "0" gets the b01 drawable id as imageid and a blurred wallpaper from it. "No"
		// is then written, so this branch is not taken on later loads.
		if (str.equals("0")) {
			PreferenceStore.putString(this, "imageid",
					String.valueOf(R.drawable.b01));
			WallpaperBlur.loadBlurredWallpaper(getApplication(),
					String.valueOf(R.drawable.b01));
			PreferenceStore.putString(this, "SetPasscode", "No");
		} else {
			// Only "Yes" turns the passcode switch on; any other value leaves passcodeEnabled
			// false.
			if (str.equals("Yes")) {
				passcodeSwitch.setImageResource(R.drawable.switch_on);
				passcodeEnabled = true;
			}
		}
		passcode = PreferenceStore.getString(this, "Passcode");

		// load shared preferences
		preferences = getSharedPreferences("sharepreference",
				MODE_MULTI_PROCESS);
		// set enable lock screen
		lockScreenEnabled = preferences.getBoolean("lockscreen", true);
		// Missing keys fall back to true for the switches, "Slide To Unlock" for the tip and "30"
		// for the timeout.
		unlockTips = preferences.getString("unlock_tips", "Slide To Unlock");
		unlockTipInput.setText(unlockTips);
		// check lock screen enabled and draw graphics for image and service
		if (lockScreenEnabled) {
			lockScreenSwitch.setImageResource(R.drawable.switch_on);
			Intent intent = new Intent(this, MyService.class);
			startService(intent);
		} else {
			lockScreenSwitch.setImageResource(R.drawable.switch_off);
		}

		// set enable sound and vibration
		soundEnabled = preferences.getBoolean("locksound", true);
		vibrationEnabled = preferences.getBoolean("lockvibration", true);
		timeFormatEnabled = preferences.getBoolean("timeformat", true);
		// Only off states change the images here; enabled switches keep their current image.
		if (!soundEnabled) {
			soundSwitch.setImageResource(R.drawable.switch_off);
		}
		if (!vibrationEnabled) {
			vibrationSwitch.setImageResource(R.drawable.switch_off);
		}
		if (!timeFormatEnabled) {
			timeFormatSwitch.setImageResource(R.drawable.switch_off);
		} else {
			// TimeFormat is set to "Yes" here when enabled, but "No" is written only by the switch
			// click.
			PreferenceStore.putString(this, "TimeFormat", "Yes");
		}
		timeoutInput.setText(preferences.getString("timeout", "30"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// save shared preferences
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("lockscreen", lockScreenEnabled);
		editor.putBoolean("locksound", soundEnabled);
		editor.putBoolean("lockvibration", vibrationEnabled);
		editor.putBoolean("timeformat", timeFormatEnabled);
		editor.commit();
		startAppAd.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A gallery pick is resolved to a file path through the media DATA column.
		if (requestCode == requestImage
				&& resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// Get the cursor
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// Move to first row
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// An empty answer, or one without the path column, picks nothing.
			if (cursor.getCount() == 0 || columnIndex < 0) {
				cursor.close();
				return;
			}
			String imgDecodableString = cursor.getString(columnIndex);
			cursor.close();
			PreferenceStore.putString(this, "ImagePath", imgDecodableString);
			// An imageid of "0" marks a custom picture at ImagePath, where loadSettings stores a
			// drawable id instead.
			PreferenceStore.putString(this, "imageid", "0");
			WallpaperBlur.loadBlurredWallpaper(LockSetting.this,
					imgDecodableString);
		} else if (requestCode == 2 && data != null) {
			passcodeEnabled = true;
			passcodeSwitch.setImageResource(R.drawable.switch_on);
			passcode = PreferenceStore.getString(this, "Passcode");
		}
	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs, not else-if, and each matches its own view by id.
		if (v.getId() == removeAdsButton.getId()
				|| v.getId() == adsButton.getId()) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.ln.iphone")));
		}

		if (v.getId() == rateButton.getId()) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.ln.iphone")));
		}

		if (v.getId() == settingButton.getId()) {
			// The settings activity starts first and the interstitial is shown over it.
			startActivity(new Intent(this, Setting.class));
			interstitialAd.show();
		}

		// if click lock screen enabled switch
		if (v.getId() == lockScreenSwitch.getId()) {
			// Toggles the field and starts or stops MyService; the boolean is saved in onPause.
			Intent intent = new Intent(this, MyService.class);
			if (lockScreenEnabled == true) {
				lockScreenSwitch.setImageResource(R.drawable.switch_off);
				lockScreenEnabled = false;
				stopService(intent);
			} else {
				lockScreenEnabled = true;
				lockScreenSwitch.setImageResource(R.drawable.switch_on);
				startService(intent);
			}
		}

		// change pin
		if (v.getId() == changePinButton.getId()) {
			// start activity for change pin
			Intent intent = new Intent(this, SetCPasscodeActivity.class);
			startActivityForResult(intent, 2);
		}

		if (v.getId() == themeButton.getId()) {
			startActivity(new Intent(this, ThemeActivity.class));
			startAppAd.showAd();
			startAppAd.loadAd();
		}

		if (v.getId() == themeGalaxyButton.getId()) {
			interstitialAd.show();
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The pick comes back to onActivityResult under requestImage.
			startActivityForResult(intent, requestImage);
		}

		if (v.getId() == soundSwitch.getId()) {
			// Shows the current ad and loads the next before toggling sound in both the field and
			// Screen_Sound.
			startAppAd.showAd();
			startAppAd.loadAd();
			if (soundEnabled == true) {
				soundEnabled = false;
				soundSwitch.setImageResource(R.drawable.switch_off);
				PreferenceStore.putString(this, "Screen_Sound", "No");
			} else {
				soundEnabled = true;
				soundSwitch.setImageResource(R.drawable.switch_on);
				PreferenceStore.putString(this, "Screen_Sound", "Yes");
			}
		}

		if (v.getId() == vibrationSwitch.getId()) {
			interstitialAd.show();
			if (vibrationEnabled == true) {
				vibrationEnabled = false;
				vibrationSwitch.setImageResource(R.drawable.switch_off);
				PreferenceStore.putString(this, "Vibrate", "No");
			} else {
				vibrationEnabled = true;
				vibrationSwitch.setImageResource(R.drawable.switch_on);
				PreferenceStore.putString(this, "Vibrate", "Yes");
			}
		}

		if (v.getId() == timeFormatSwitch.getId()) {
			if (timeFormatEnabled == true) {
				timeFormatEnabled = false;
				timeFormatSwitch.setImageResource(R.drawable.switch_off);
				PreferenceStore.putString(this, "TimeFormat", "No");
			} else {
				timeFormatEnabled = true;
				timeFormatSwitch.setImageResource(R.drawable.switch_on);
				PreferenceStore.putString(this, "TimeFormat", "Yes");
			}
		}

		if (v.getId() == timeoutButton.getId()) {
			interstitialAd.show();
			// For example, "45" is saved as text and written as 45000 ms; the largest allowed
			// value, 999999, gives 999999000, which is within int range.
			String timeoutText = timeoutInput.getText().toString();
			// Empty input, or input that is not a whole number of at most six digits, is refused
			// and nothing is written, so the seconds parse and fit in milliseconds.
			if (timeoutText.matches("[0-9]{1,6}")) {
				// save into preferences
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("timeout", timeoutText);
				editor.commit();
				int timeout = Integer.parseInt(timeoutText);
				Settings.System.putInt(this.getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT, timeout * 1000);
				Toast.makeText(this, "save successfully", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this, "Can't save. Try again !!",
						Toast.LENGTH_LONG).show();
			}
		}

		// unlock tip button
		if (v.getId() == unlockTipButton.getId()) {
			// Empty text is refused. Otherwise the tip is saved to unlock_tips and to
			// PreferenceStore "name".
			String str = unlockTipInput.getText().toString();
			if (str.length() > 0) {
				// save into preferences
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("unlock_tips", str);
				editor.commit();
				PreferenceStore.putString(this, "name", str);
				Toast.makeText(this, "save successfully", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this, "Can't save. Try again !!",
						Toast.LENGTH_LONG).show();
			}
		}

		if (v.getId() == rateAppButton.getId()) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.ln.iphone")));
		}

		// click preview layout to perform lockscreen activity
		if (v == previewLayout) {
			Intent intent = new Intent(this, LockScreenActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		}
		if (v == passcodeSwitch) {
			// A stored passcode shorter than 3 characters opens passcode setup under code 2.
			// Otherwise the switch toggles SetPasscode between "Yes" and "No" and logs the change.
			if (passcode.length() < 3) {
				Intent intent = new Intent(this, SetCPasscodeActivity.class);
				this.startActivityForResult(intent, 2);
			} else {
				if (passcodeEnabled == false) {
					passcodeEnabled = true;
					passcodeSwitch.setImageResource(R.drawable.switch_on);
					PreferenceStore.putString(this, "SetPasscode", "Yes");
					EventLogger.logEvent(LockSetting.this, "Enable Passcode");
				} else {
					passcodeEnabled = false;
					passcodeSwitch.setImageResource(R.drawable.switch_off);
					PreferenceStore.putString(this, "SetPasscode", "No");
					EventLogger.logEvent(LockSetting.this, "Disable Passcode");
				}
			}
		}

		if (v == shareButton) {
			// Shares a plain-text invitation that contains this app's package name.
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Try this application, and you will love it \n http://play.google.com/store/apps/details?id="
									+ getPackageName());
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
		}
	}
}
