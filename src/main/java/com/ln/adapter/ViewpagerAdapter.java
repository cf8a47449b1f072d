/*
 * Supplies a two-page pager. Page 0 is a PasscodeLayout and page 1 an UnlockLayout; each is
 * created and shown when the pager asks for it and detached when the pager drops it.
 */
package com.ln.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ln.view.PasscodeLayout;
import com.ln.view.UnlockLayout;

public class ViewpagerAdapter extends PagerAdapter{
	private Context context;
	
	public ViewpagerAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page object is cast by position, so it must be the layout that instantiateItem built
		// for that position.
		if(position == 0){
			((PasscodeLayout) object).detach();
		}else if(position == 1){
			((UnlockLayout) object).detach();
		}
	}

	@Override
	public int getCount() {
		return 2;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout layout = null;
		if(position == 0){
			layout = PasscodeLayout.create(context, container);
			((PasscodeLayout) layout).show();
		}
		if(position == 1){
			layout = UnlockLayout.create(context, container);
			((UnlockLayout) layout).show();
		}
		// getCount is 2, so position is 0 or 1 and layout is set here; the tag records which page
		// the view is.
		layout.setTag(position);
		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
