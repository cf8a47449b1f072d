/*
 * Drives LockSetting through Robolectric as the launcher starts it and checks what each control
 * stores in PreferenceStore, which services and activities it starts, what toasts and dialogs
 * appear, and what a new instance shows afterwards. Preferences persist between launches within a
 * test, so a second launch reveals what the first one saved. MediaFiles stands in for the media
 * store so the gallery pick can resolve a picked image to a file path.
 */
package com.ln.iphoneios9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ln.AppTest;
import com.ln.c.PreferenceStore;
import com.ln.iphone.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LockSettingTest extends AppTest {

	/**
	 * The expected data URI of every store button and of the rate dialog's rate button; the share
	 * text must end with its id part.
	 */
	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.ln.iphone";

	/**
	 * setup runs create, start, post-create, resume and visible; the controller is returned so a
	 * test can pause, stop and destroy the activity to reach its saving code.
	 */
	private static ActivityController<LockSetting> start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(LockSetting.class, launcher).setup();
	}

	/**
	 * Each call makes a fresh instance that reads whatever earlier instances saved.
	 */
	private static LockSetting launch() {
		return start().get();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Tells switch_on from switch_off by the resource the ImageView's drawable was created from.
	 */
	private static int imageOf(LockSetting activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstLaunchShowsSettingsAndBlursFirstWallpaper() throws Exception {
		// The application class sets up the image loader before any activity runs.
		assertTrue(RuntimeEnvironment.getApplication() instanceof UILApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		final LockSetting activity = launch();

		// First-launch defaults: a 30 second timeout, the default unlock tip, the lock screen
		// switch on and MyService started.
		assertEquals("30", ((EditText) activity.findViewById(R.id.time_timeout)).getText().toString());
		assertEquals("Slide To Unlock",
				((EditText) activity.findViewById(R.id.edittext_unlocktips)).getText().toString());
		assertEquals(R.drawable.switch_on, imageOf(activity, R.id.enable_lockscreen));
		assertEquals(MyService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// The first bundled wallpaper is chosen, stored as its resource id in string form, and
		// "SetPasscode" ends up "No" rather than the "0" that PreferenceStore.load writes for an
		// unset key.
		assertEquals(String.valueOf(R.drawable.b01), PreferenceStore.getString(activity, "imageid"));
		assertEquals("No", PreferenceStore.getString(activity, "SetPasscode"));

		// Blurring finishes in the background, so the test waits for the saved path before
		// checking the file.
		await(() -> !PreferenceStore.getString(activity, "blurwallpaper").isEmpty());
		assertTrue(new File(PreferenceStore.getString(activity, "blurwallpaper")).isFile());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void lockScreenSwitchStartsAndStopsServiceAndIsSavedOnPause() {
		ActivityController<LockSetting> controller = start();
		LockSetting activity = controller.get();
		ShadowActivity shadow = shadowOf(activity);
		// Drains the service start from launch, so the checks below see only what the clicks start
		// and stop.
		shadow.getNextStartedService();

		click(activity, R.id.enable_lockscreen);
		assertEquals(R.drawable.switch_off, imageOf(activity, R.id.enable_lockscreen));
		assertEquals(MyService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
		click(activity, R.id.enable_lockscreen);
		assertEquals(R.drawable.switch_on, imageOf(activity, R.id.enable_lockscreen));
		assertEquals(MyService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

		// Leaves the switch off and runs the lifecycle to destroy; the new instance shows it off
		// and starts no service.
		click(activity, R.id.enable_lockscreen);
		controller.pause().stop().destroy();
		LockSetting again = launch();
		assertEquals(R.drawable.switch_off, imageOf(again, R.id.enable_lockscreen));
		assertNull(shadowOf(again).getNextStartedService());
	}

	@Test
	public void passcodeSwitchTogglesOnlyOnceAPasscodeExists() {
		LockSetting activity = launch();
		// With no passcode saved, the switch opens SetCPasscodeActivity for result with request
		// code 2 and leaves "SetPasscode" at "No".
		click(activity, R.id.enable_passcode);
		ShadowActivity.IntentForResult setter = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SetCPasscodeActivity.class.getName(), setter.intent.getComponent().getClassName());
		assertEquals(2, setter.requestCode);
		assertEquals("No", PreferenceStore.getString(activity, "SetPasscode"));

		// Once a passcode exists, a new instance's switch flips "SetPasscode" directly, with no
		// activity in between.
		PreferenceStore.putString(activity, "Passcode", "1234");
		activity = launch();
		click(activity, R.id.enable_passcode);
		assertEquals("Yes", PreferenceStore.getString(activity, "SetPasscode"));
		assertEquals(R.drawable.switch_on, imageOf(activity, R.id.enable_passcode));
		click(activity, R.id.enable_passcode);
		assertEquals("No", PreferenceStore.getString(activity, "SetPasscode"));
		assertEquals(R.drawable.switch_off, imageOf(activity, R.id.enable_passcode));
	}

	@Test
	public void soundVibrationAndTimeFormatSwitchesFlipAndStayOff() {
		// The two arrays are parallel: each switch and the key it writes share an index.
		int[] switches = { R.id.lock_sound, R.id.lock_vibration, R.id.time_format };
		String[] keys = { "Screen_Sound", "Vibrate", "TimeFormat" };
		ActivityController<LockSetting> controller = start();
		LockSetting activity = controller.get();
		for (int i = 0; i < switches.length; i++) {
			click(activity, switches[i]);
			assertEquals(R.drawable.switch_off, imageOf(activity, switches[i]));
			assertEquals("No", PreferenceStore.getString(activity, keys[i]));
			click(activity, switches[i]);
			assertEquals(R.drawable.switch_on, imageOf(activity, switches[i]));
			assertEquals("Yes", PreferenceStore.getString(activity, keys[i]));
			// The third click leaves every switch off before the relaunch below.
			click(activity, switches[i]);
		}
		// Destroying and relaunching shows that all three off states were saved.
		controller.pause().stop().destroy();
		activity = launch();
		for (int i = 0; i < switches.length; i++) {
			assertEquals(R.drawable.switch_off, imageOf(activity, switches[i]));
			assertEquals("No", PreferenceStore.getString(activity, keys[i]));
		}
	}

	@Test
	public void screenTimeoutIsWrittenInMillisecondsAndEmptyOrTooLongIsRefused() throws Exception {
		LockSetting activity = launch();
		EditText input = (EditText) activity.findViewById(R.id.time_timeout);
		// 45 seconds entered becomes 45000 milliseconds in the system screen-off timeout.
		input.setText("45");
		click(activity, R.id.change_screen_timeout);
		assertEquals(45000, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals("save successfully", ShadowToast.getTextOfLatestToast());

		// An empty field and a number larger than an int holds are both refused with a toast, and
		// the system value stays at 45000.
		for (String refused : new String[] { "", "99999999999" }) {
			input.setText(refused);
			click(activity, R.id.change_screen_timeout);
			assertEquals("Can't save. Try again !!", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(45000, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		// The relaunch shows the last accepted value, not the refused ones.
		assertEquals("45", ((EditText) launch().findViewById(R.id.time_timeout)).getText().toString());
	}

	@Test
	public void unlockTipIsSavedAndEmptyIsRefused() {
		LockSetting activity = launch();
		EditText input = (EditText) activity.findViewById(R.id.edittext_unlocktips);
		input.setText("Swipe up");
		click(activity, R.id.unlock_tip);
		// The tip is saved under "name", the key the unlock page reads its tip from.
		assertEquals("Swipe up", PreferenceStore.getString(activity, "name"));
		assertEquals("save successfully", ShadowToast.getTextOfLatestToast());

		// An empty tip is refused and the saved tip stays as it was.
		input.setText("");
		click(activity, R.id.unlock_tip);
		assertEquals("Can't save. Try again !!", ShadowToast.getTextOfLatestToast());
		assertEquals("Swipe up", PreferenceStore.getString(activity, "name"));
		assertEquals("Swipe up", ((EditText) launch().findViewById(R.id.edittext_unlocktips)).getText().toString());
	}

	@Test
	public void storeButtonsOpenStorePageAndShareSendsPackageName() {
		LockSetting activity = launch();
		// Rate, rate app, remove ads and the ads image all open the store page with ACTION_VIEW.
		for (int id : new int[] { R.id.rate, R.id.rate_app, R.id.removeads, R.id.img_ads }) {
			click(activity, id);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(Uri.parse(STORE_PAGE), intent.getData());
		}
		// Share sends plain ACTION_SEND text ending with the package id.
		click(activity, R.id.img_share);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ln.iphone"));
	}

	@Test
	public void backOpensRateDialogWhoseButtonsWork() {
		LockSetting activity = launch();
		// Back shows a RateDialog instead of leaving: cancel only dismisses it, rate opens the
		// store page, and exit finishes the activity.
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RateDialog && dialog.isShowing());
		dialog.findViewById(R.id.btCancle).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btRate).performClick();
		assertEquals(Uri.parse(STORE_PAGE), shadowOf(activity).getNextStartedActivity().getData());
		dialog.findViewById(R.id.btExit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsButtonListsInstalledApps() {
		LockSetting activity = launch();
		PackageInfo notes = new PackageInfo();
		notes.packageName = "org.example.notes";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		// nonLocalizedLabel gives the fake package the label "Notes" when the list loads it.
		notes.applicationInfo.nonLocalizedLabel = "Notes";
		shadowOf(activity.getPackageManager()).installPackage(notes);
		click(activity, R.id.setting);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The Setting screen is built from the exact intent the settings button started.
		Setting setting = Robolectric.buildActivity(Setting.class, intent).setup().get();
		ListView list = (ListView) setting.findViewById(R.id.list_apps);
		// The second app is drawn into the first one's recycled row.
		Set<String> shown = new HashSet<String>();
		View row = null;
		for (int position = 0; position < 2; position++) {
			row = list.getAdapter().getView(position, row, list);
			shown.add(((TextView) row.findViewById(R.id.appname)).getText() + " "
					+ ((TextView) row.findViewById(R.id.description)).getText());
		}
		// Each row shows label then package name: the app's own entry and the installed fake.
		assertEquals(new HashSet<String>(Arrays.asList("iPhone Lock Screen com.ln.iphone", "Notes org.example.notes")), shown);
	}

	@Test
	public void changePinSavesFourDigitsAndTurnsPasscodeOn() {
		LockSetting activity = launch();
		// Change PIN asks for the passcode with the same request code, 2, as the passcode switch.
		click(activity, R.id.btnChangePin);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, request.requestCode);
		SetCPasscodeActivity setter = Robolectric.buildActivity(SetCPasscodeActivity.class, request.intent).setup().get();
		EditText input = (EditText) setter.findViewById(R.id.edt_passcode);
		// Two digits are refused with a toast, and the activity stays open.
		input.setText("12");
		click(setter, R.id.btn_save_passcode);
		assertEquals("4 Digit Only", ShadowToast.getTextOfLatestToast());
		assertFalse(setter.isFinishing());

		input.setText("1234");
		click(setter, R.id.btn_save_passcode);
		assertTrue(setter.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(setter).getResultCode());
		// Feeds the setter's result back to LockSetting, which turns its passcode switch on; the
		// stored passcode and "SetPasscode" were already written by the setter.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(setter).getResultIntent());
		assertEquals(R.drawable.switch_on, imageOf(activity, R.id.enable_passcode));
		assertEquals("1234", PreferenceStore.getString(activity, "Passcode"));
		assertEquals("Yes", PreferenceStore.getString(activity, "SetPasscode"));
	}

	/** The media store, as far as the gallery pick asks it: the file path of any image. */
	public static class MediaFiles extends ContentProvider {
		/**
		 * Static so the test can set it before the provider is created and queried.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void galleryPickBlursThePictureTurnedByItsExif() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceStore.putString(app, "SetPasscode", "No");
		File picture = new File(app.getCacheDir(), "picked.jpg");
		// A 200x100 landscape picture saved as JPEG, then tagged with a 90 degree rotation.
		Bitmap landscape = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		landscape.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			landscape.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(picture.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		MediaFiles.path = picture.getPath();
		// Registers the provider under the authority "media", so content URIs naming that
		// authority resolve to it.
		Robolectric.buildContentProvider(MediaFiles.class).create("media");

		final LockSetting activity = launch();
		click(activity, R.id.btnThemeGalaxy);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery pick uses request code 1, apart from the passcode's 2.
		assertEquals(1, pick.requestCode);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(picture.getPath(), PreferenceStore.getString(activity, "ImagePath"));
		// "imageid" "0" marks a gallery picture in place of a bundled wallpaper's resource id.
		assertEquals("0", PreferenceStore.getString(activity, "imageid"));

		await(() -> !PreferenceStore.getString(activity, "blurwallpaper").isEmpty());
		Bitmap saved = BitmapFactory.decodeFile(PreferenceStore.getString(activity, "blurwallpaper"));
		// Turned by 90 degrees before blurring, the 200x100 picture is saved taller than wide.
		assertTrue(saved.getHeight() > saved.getWidth());
	}
}
