/*
 * Shows a list of AppInfo entries as rows that an AdapterView draws, each row giving the app's
 * name and description. The row count is the list's size, and getView fills each row from the
 * entry at its position.
 */
package com.ln.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ln.iphone.R;
import com.ln.iphoneios9.AppInfo;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
	Context context;
	ArrayList<AppInfo> apps;	
	
    /**
     * Keeps the caller's list itself, not a copy, so rows reflect its contents whenever they are
     * next drawn.
     */
    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 View view = convertView;
		 
		 if(view == null){
		         // The context must be an Activity, because its inflater is reached through a
		         // cast; any other Context throws ClassCastException.
		         LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		         view = inflater.inflate(R.layout.row_apps, parent, false);
		 }
		         // A recycled row is filled again, so it shows its new position's app.
		         TextView appname = (TextView) view.findViewById(R.id.appname);
		         TextView description = (TextView) view.findViewById(R.id.description);
		         
		         appname.setText(apps.get(position).getName());
		         description.setText(apps.get(position).getDescription());
		 
		 return view;
	}

}
