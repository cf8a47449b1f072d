/* Stand-in for the second ad network's ad: no network, nothing is loaded or shown. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void loadAd() {
	}

	public void showAd() {
	}
}
