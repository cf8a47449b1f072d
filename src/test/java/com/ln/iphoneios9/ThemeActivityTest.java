/*
 * Opens ThemeActivity under Robolectric, finds the page its pager shows, waits for that page's
 * image, and taps its apply button. It then checks two preferences: the chosen drawable id, and
 * the path of a saved wallpaper whose pixels must show a blur.
 */
package com.ln.iphoneios9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ln.AppTest;
import com.ln.c.PreferenceStore;
import com.ln.iphone.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ThemeActivityTest extends AppTest {

	@Test
	public void applyOnAPageStoresItsIdAndSavesItBlurred() throws Exception {
		final ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		View page = null;
		// The shown page is the child whose left edge matches the pager's scroll offset, because
		// the pager also keeps neighbouring pages laid out beside it.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				page = pager.getChildAt(i);
			}
		}
		final ImageView image = (ImageView) page.findViewById(R.id.image);
		await(() -> image.getDrawable() != null);
		assertTrue(image.getDrawable() != null);

		page.findViewById(R.id.apply).performClick();
		assertEquals(String.valueOf(R.drawable.b02), PreferenceStore.getString(activity, "imageid"));
		// The blurred file is saved after the click returns, so the test waits until its path is
		// stored.
		await(() -> !PreferenceStore.getString(activity, "blurwallpaper").isEmpty());

		// b02's light block has sharp sides: blurred, both colours remain but no step between
		// neighbouring pixels stays steep.
		Bitmap saved = BitmapFactory.decodeFile(PreferenceStore.getString(activity, "blurwallpaper"));
		int darkest = 255, lightest = 0, steepest = 0;
		for (int y = 0; y < saved.getHeight(); y++) {
			for (int x = 0; x < saved.getWidth(); x++) {
				int green = Color.green(saved.getPixel(x, y));
				darkest = Math.min(darkest, green);
				lightest = Math.max(lightest, green);
				// Only the green channel is compared, and only between horizontal neighbours, so
				// the first column is skipped.
				if (x > 0) {
					steepest = Math.max(steepest, Math.abs(green - Color.green(saved.getPixel(x - 1, y))));
				}
			}
		}
		assertTrue("colours: " + darkest + " to " + lightest, lightest - darkest > 60);
		assertTrue("steepest step: " + steepest, steepest < 12);
	}
}
