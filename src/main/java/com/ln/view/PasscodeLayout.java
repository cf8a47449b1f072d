/*
 * A four-digit passcode keypad for the lock screen. create() inflates it and records the parent
 * and context in static fields that every instance shares. show() attaches it to that parent and
 * hides it when "SetPasscode" is "NO" or "0". Each key goes through keypadListener to appendDigit,
 * which extends enteredCode and calls updateDots. On the fourth digit, updateDots compares the
 * code with the stored "Passcode". A mismatch shakes the row and resets the code. A match plays
 * the unlock sound if enabled, unlocks, and stops the lock service and activity.
 */
package com.ln.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ln.c.EventLogger;
import com.ln.c.PreferenceStore;
import com.ln.c.ShakeFeedback;
import com.ln.c.ShakeHelper;
import com.ln.c.VibrationHelper;
import com.ln.iphone.R;
import com.ln.iphoneios9.LockScreenActivity;
import com.ln.iphoneios9.LockscreenViewService;

public class PasscodeLayout extends RelativeLayout
{
	/**
	 * This is set by create() and shared by all instances. The unlock path casts it to
	 * LockscreenViewService, so create() must be given that service.
	 */
	private static Context appContext;

	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private Button button7;
	private Button button8;
	private Button button9;
	private Button button0;

	private TextView passText;
	private TextView emergencyText;
	private TextView clearText;

	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;
	private ImageView dot4;

	private static ViewGroup parentGroup;

	/**
	 * Holds zero to four digits and is reset to empty after each four-digit check.
	 */
	private String enteredCode = "";

	private RelativeLayout passRow;

	public PasscodeLayout(Context context) {
		super(context);
	}

	public PasscodeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasscodeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void callEmergency()
	{
       // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
       Intent intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       appContext.startActivity(intent);
	}

	public static PasscodeLayout create(Context context, ViewGroup viewGroup)
	{
		// attachToRoot is false, so the pad is not added until show(). The layout's root must be a
		// PasscodeLayout or this cast fails.
		PasscodeLayout layout = (PasscodeLayout)LayoutInflater.from(context).inflate(R.layout.layout_passcode , viewGroup, false);

		parentGroup = viewGroup;
		appContext = context;

		return layout;
	}

	private void attach()
	{
		// Visibility is recomputed on every attach, so a change to "SetPasscode" takes effect at
		// the next show().
		parentGroup.addView(this);
		updateVisibility();
	}

	private void clearPasscode()
	{
		enteredCode = "";
		updateDots(enteredCode);
	}

	public void appendDigit(String digit)
	{
		// This rejects a fifth digit. Normally the fourth digit's check in updateDots has already
		// emptied the code.
		if (enteredCode.length() > 3)
		{
			EventLogger.showMessage(appContext, "4 Digit Only");
		}
		else
		{
			enteredCode = enteredCode + digit;
			// Vibration happens only when "Vibrate" equals "Yes", ignoring case. The key's tick
			// comes before the check, so it does not cut short a wrong code's longer buzz.
			if(PreferenceStore.getValue(appContext, "Vibrate").equalsIgnoreCase("Yes"))
				VibrationHelper.vibrateOnKey(appContext);
			updateDots(enteredCode);
		}
	}

	/**
	 * Only the dot for the current length is filled, so this must run after every single append.
	 * For example, on "12" dot2 fills and dot1 is still filled from "1". An empty code resets all
	 * four dots.
	 */
	private void updateDots(String code)
	{
		if (code.length() == 0)
		{
			Bitmap dotImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();

			dot1.setImageBitmap(dotImage);
			dot2.setImageBitmap(dotImage);
			dot3.setImageBitmap(dotImage);
			dot4.setImageBitmap(dotImage);
		}


		if (code.length() == 1)
		{
			Bitmap dotImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.feelpass)).getBitmap();

			dot1.setImageBitmap(dotImage);
		}

		if (code.length() == 2)
		{
			Bitmap dotImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.feelpass)).getBitmap();

			dot2.setImageBitmap(dotImage);
		}

		if (code.length() == 3)
		{
			Bitmap dotImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.feelpass)).getBitmap();

			dot3.setImageBitmap(dotImage);

		}

		if (code.length() == 4)
		{
			//it is last dot
			Bitmap dotImage =((BitmapDrawable) getResources().getDrawable(R.drawable.feelpass)).getBitmap();

			dot4.setImageBitmap(dotImage);

			// The comparison ignores case, which has no effect on digits.
			if (! enteredCode.equalsIgnoreCase(PreferenceStore.getValue(appContext, "Passcode")))
			{
				//bi shake o doan nay
				try
				{

					// Any exception here is swallowed. The reset below it runs only if the shake
					// and vibration calls return normally.
					ShakeHelper.shakeView(appContext, passRow);
					if(PreferenceStore.getValue(appContext, "Vibrate").equalsIgnoreCase("Yes"))
						VibrationHelper.vibrateOnError(appContext);
					enteredCode = "";
					// Calling again with the empty code resets all four dots to open.
					updateDots(enteredCode);
				} 
				catch (Exception e) {}

			}
			else
			{
				//unlocked , turn off service
				if(PreferenceStore.getValue(appContext, "Screen_Sound").equalsIgnoreCase("Yes"))
				{
					ShakeFeedback.playSound(appContext, R.raw.unlock);
				}
				enteredCode = "";
				updateDots(enteredCode);

				LockscreenViewService.unlock();

				// The activity is stopped only if one exists. The service is then stopped through
				// the cast of appContext.
				if (LockScreenActivity.getInstance() != null)
				{
					appContext.stopService(new Intent(LockScreenActivity.getInstance(), LockscreenViewService.class));
					LockScreenActivity.getInstance().finish();
					
				}
				((LockscreenViewService)appContext).stopSelf();

			}
		}

	}

	private void updateVisibility()
	{
		// Any other value, including an empty one, keeps the pad visible. Both comparisons ignore
		// case.
		if (PreferenceStore.getValue(appContext, "SetPasscode").equalsIgnoreCase("NO") || PreferenceStore.getValue(appContext, "SetPasscode").equalsIgnoreCase("0"))
		{
			setVisibility(View.GONE);
		}
		else
		{
			setVisibility(VISIBLE);
		}
	}

	public void detach()
	{
		// enteredCode is not cleared here, so a partly entered code carries over to the next
		// show().
		parentGroup.removeView(this);
		clearFocus();
	}

	public void show()
	{
		attach();
		requestFocus();
		requestLayout();
	}

	/**
	 * Inflation inside create() triggers this before create() returns, so the listeners are wired
	 * before show().
	 */
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		passRow = (RelativeLayout) findViewById(R.id.rll_layout_passcode_pass);

		dot1 = (ImageView) findViewById(R.id.img_layout_passcode_dot1);
		dot2 = (ImageView) findViewById(R.id.img_layout_passcode_dot2);
		dot3 = (ImageView) findViewById(R.id.img_layout_passcode_dot3);
		dot4 = (ImageView) findViewById(R.id.img_layout_passcode_dot4);


		button1 = (Button) findViewById(R.id.btn_layout_passcode_num1);
		button2 = (Button) findViewById(R.id.btn_layout_passcode_num2);
		button3 = (Button) findViewById(R.id.btn_layout_passcode_num3);
		button4 = (Button) findViewById(R.id.btn_layout_passcode_num4);
		button5 = (Button) findViewById(R.id.btn_layout_passcode_num5);
		button6 = (Button) findViewById(R.id.btn_layout_passcode_num6);
		button7 = (Button) findViewById(R.id.btn_layout_passcode_num7);
		button8 = (Button) findViewById(R.id.btn_layout_passcode_num8);
		button9 = (Button) findViewById(R.id.btn_layout_passcode_num9);
		button0 = (Button) findViewById(R.id.btn_layout_passcode_num0);

		clearText = (TextView) findViewById(R.id.txv_layout_passcode_clear);
		emergencyText = (TextView) findViewById(R.id.txv_layout_passcode_emergency);
		passText = (TextView) findViewById(R.id.txv_layout_passcode_pass);

		// All twelve views share one listener, which tells them apart by identity.
		button1.setOnClickListener(keypadListener);
		button2.setOnClickListener(keypadListener);
		button3.setOnClickListener(keypadListener);
		button4.setOnClickListener(keypadListener);
		button5.setOnClickListener(keypadListener);
		button6.setOnClickListener(keypadListener);
		button7.setOnClickListener(keypadListener);
		button8.setOnClickListener(keypadListener);
		button9.setOnClickListener(keypadListener);
		button0.setOnClickListener(keypadListener);
		emergencyText.setOnClickListener(keypadListener);
		clearText.setOnClickListener(keypadListener);
	}

	/**
	 * passText has no listener, so taps on it do nothing. Views not matched below are ignored.
	 */
	public View.OnClickListener keypadListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if (v == button1)
			{
				appendDigit("1");
			}
			else if (v == button2)
			{
				appendDigit("2");
			}
			else if (v == button3)
			{
				appendDigit("3");
			}
			else if (v == button4)
			{
				appendDigit("4");
			}
			else if (v == button5)
			{
				appendDigit("5");
			}
			else if (v == button6)
			{
				appendDigit("6");
			}
			else if (v == button7)
			{
				appendDigit("7");
			}
			else if (v == button8)
			{
				appendDigit("8");
			}
			else if (v == button9)
			{
				appendDigit("9");
			}
			else if (v == button0)
			{
				appendDigit("0");
			}
			else if (v == clearText)
			{
				clearPasscode();
			}
			else if (v == emergencyText)
			{
				callEmergency();
			}
		}
	};
}
