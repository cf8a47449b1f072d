/*
 * Builds an AppInfo for every installed application, its loaded label paired with its package
 * name, and shows them in a list through AppListAdapter.
 */
package com.ln.iphoneios9;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import com.ln.adapter.AppListAdapter;
import com.ln.iphone.R;

import java.util.ArrayList;

/**
 * Lists the apps installed on the device.
 */
public class Setting extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		PackageManager packageManager = getPackageManager();
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		// Flags 0 lists every installed application with no extra metadata; the list order is
		// whatever the package manager returns.
		for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
			apps.add(new AppInfo(info.loadLabel(packageManager).toString(), info.packageName));
		}
		ListView list = (ListView) findViewById(R.id.list_apps);
		list.setAdapter(new AppListAdapter(this, apps));
	}
}
