/* Stand-in for the analytics service's tracker: no network, the hits it is sent go nowhere. */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> params) {
	}
}
