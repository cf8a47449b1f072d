/* Stand-in for the second ad network's set-up call: there is nothing to set up offline. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
