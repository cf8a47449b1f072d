/* Stand-in for the analytics service's tracker: it keeps the hits it is sent instead of sending them. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private String screenName;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("screenName", screenName);
		hits.add(hit);
	}

	public List<Map<String, String>> getHits() {
		return hits;
	}
}
