/*
 * Builds and immediately shows a rating prompt over the settings screen and loads an interstitial
 * ad for when the prompt closes. The constructor does all the work: it requests the ad, inflates
 * the layout, applies fonts and wires three buttons. Cancel shows the ad and dismisses the prompt.
 * Exit shows the ad, dismisses the prompt and finishes the owning activity. Rate opens the app's
 * store listing and leaves the prompt open.
 */
package com.ln.iphoneios9;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ln.iphone.R;

public class RateDialog extends Dialog {

	private LockSetting activity;
	InterstitialAd interstitialAd;
	public RateDialog(final LockSetting activity, int theme) {
		super(activity, theme);
		this.activity = activity;
		
		// The ad is requested here so that it has time to load before either close button calls
		// show().
		AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this.activity);
        interstitialAd.setAdUnitId(this.activity.getResources().getString(R.string.inter));
        interstitialAd.loadAd(adRequest);
		
		// Android requires window features to be requested before setContentView, so this line
		// must stay above the next one.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate_dialog);
		// These static fonts are reassigned on every construction and are shared with any other
		// code that reads them.
		boldFont = Typeface.createFromAsset(activity.getAssets(),
				"fonts/Roboto-Bold.ttf");
		mediumFont = Typeface.createFromAsset(activity.getAssets(),
				"fonts/Roboto-Medium.ttf");
		regularFont = Typeface.createFromAsset(activity.getAssets(),
				"fonts/Roboto-Regular.ttf");
		// Only outside taps are blocked. The back key can still cancel, because setCancelable is
		// not changed.
		setCanceledOnTouchOutside(false);
		final TextView btnNo = (TextView) findViewById(R.id.btCancle);
		final TextView btnExit = (TextView) findViewById(R.id.btExit);
		final TextView btnGo = (TextView) findViewById(R.id.btRate);
		btnNo.setTypeface(mediumFont);
		btnExit.setTypeface(mediumFont);
		btnGo.setTypeface(mediumFont);
		final TextView tvRateTitle = (TextView) findViewById(R.id.tvRateTitle);
		tvRateTitle.setTypeface(mediumFont);
		final TextView tvContent = (TextView) findViewById(R.id.tvRateContent);
		tvContent.setTypeface(regularFont);

		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				interstitialAd.show();
				dismiss();
			}
		});

		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the dialog and finishes the owning LockSetting activity.
				interstitialAd.show();
				dismiss();
				RateDialog.this.activity.finish();
			}
		});

		// This handler does not dismiss the dialog, so it is still showing when the user returns
		// from the store.
		btnGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.ln.iphone"));
				RateDialog.this.activity.startActivity(intent);
			}
		});
		// The constructor shows the dialog itself, so callers only need to create it.
		show();
	}

	public static Typeface boldFont, mediumFont, regularFont;

}
