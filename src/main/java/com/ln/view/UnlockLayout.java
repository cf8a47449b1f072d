/*
 * A RelativeLayout inflated from layout_unlock through create, which records the parent it belongs
 * to. onFinishInflate finds the clock, date and tip views; show fills them from the settings and
 * adds the layout to the parent, and detach removes it again.
 */
package com.ln.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.ln.c.PreferenceStore;
import com.ln.iphone.R;

/**
 * The unlock page of the lock screen: the clock, the date and the unlock tip.
 */
public class UnlockLayout extends RelativeLayout
{
	/**
	 * Set only by create; a layout built any other way has none, and show or detach would fail.
	 */
	private ViewGroup parentGroup;

	private TextClock timeText;

	private TextClock dateText;

	private TextView tipText;

	/**
	 * The constructor the inflater uses for layout XML.
	 */
	public UnlockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The cast holds only while layout_unlock has this class as its root.
	 */
	public static UnlockLayout create(Context context, ViewGroup viewGroup)
	{
		// Inflated without attaching; show() adds it to the parent.
		UnlockLayout layout = (UnlockLayout) LayoutInflater.from(context).inflate(R.layout.layout_unlock, viewGroup, false);
		layout.parentGroup = viewGroup;
		return layout;
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The children exist only once inflation finishes, so they are looked up here rather than
		// in the constructor.
		timeText = (TextClock) findViewById(R.id.txv_unlock_time);
		dateText = (TextClock) findViewById(R.id.txv_unlock_date);
		tipText = (TextView) findViewById(R.id.txv_unlock_tip);
	}

	/**
	 * The clock follows "TimeFormat" ("Yes" is 24-hour) whatever the system's own setting; the
	 * tip is the one saved in the settings screen under "name".
	 */
	public void show()
	{
		String pattern = PreferenceStore.getValue(getContext(), "TimeFormat").equalsIgnoreCase("Yes") ? "HH:mm" : "h:mm";
		// Both formats get the same pattern, so the clock shows that pattern whichever mode the
		// system uses.
		timeText.setFormat12Hour(pattern);
		timeText.setFormat24Hour(pattern);
		dateText.setFormat12Hour("EEEE, MMMM d");
		dateText.setFormat24Hour("EEEE, MMMM d");
		String tip = PreferenceStore.getValue(getContext(), "name");
		// An empty saved tip falls back to the default text.
		tipText.setText(tip.length() > 0 ? tip : "Slide To Unlock");
		parentGroup.addView(this);
	}

	public void detach()
	{
		parentGroup.removeView(this);
	}
}
