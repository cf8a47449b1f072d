/*
 * Shows a swipeable gallery of theme images listed in ThemeImages, with a banner ad and an
 * interstitial ad. Pages are filled by the shared image loader, whose callbacks toggle a spinner
 * and toast failure reasons. Each page's Apply button saves that page's image id under "imageid"
 * and asks WallpaperBlur to build a blurred wallpaper from it. The image loader must already be
 * initialised, which UILApplication does when the process starts.
 */
package com.ln.iphoneios9;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ln.blur.WallpaperBlur;
import com.ln.c.EventLogger;
import com.ln.c.PreferenceStore;
import com.ln.iphone.R;

public class ThemeActivity extends Activity {
    ViewPager pager;
    /**
     * This holds the process-wide loader singleton, which works only after init().
     * UILApplication.onCreate makes that call before any activity runs.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    InterstitialAd interstitialAd;
    SharedPreferences preferences;
    DisplayImageOptions options;
	@Override
    protected void onCreate(Bundle savedInstanceState) {	 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_layout);
        // The same request object is reused for both the interstitial and the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd = new InterstitialAd(ThemeActivity.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
		interstitialAd.loadAd(adRequest);

		final AdView adView = (AdView) findViewById(R.id.adView2);
		adView.loadAd(adRequest);
		// The banner is set to VISIBLE only from onAdLoaded, so it stays in its layout state until
		// an ad arrives.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.d("load success", "load success");
				adView.setVisibility(View.VISIBLE);
			}

		});

        // MODE_MULTI_PROCESS makes the file be reread, so values written by other processes are
        // picked up.
        preferences = getSharedPreferences("sharepreference", MODE_MULTI_PROCESS);
        // The launcher icon is used for empty or failed URIs. resetViewBeforeLoading clears a
        // reused page before loading. RGB_565 stores 2 bytes per pixel instead of 4, and images
        // fade in over 300 ms.
        options=new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

        pager = (ViewPager)findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        pager.setAdapter(adapter);
        // The pager opens on index 1, so there is already a page to the left.
        pager.setCurrentItem(1);
    }
	
	@Override
	public void onBackPressed() {
		// The activity is finished first and the interstitial is shown afterwards.
		super.onBackPressed();
		interstitialAd.show();
	}

    class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The last entry of imageUris never gets a page. For example, 10 URIs give pages 0 to
            // 8.
            return ThemeImages.imageUris.length-1;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            Button applyButton=(Button)imageLayout.findViewById(R.id.apply);
            applyButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// position indexes imageIds and imageUris alike, so the two arrays must stay
					// aligned entry for entry.
					int id=ThemeImages.imageIds[position];
					EventLogger.showMessage(ThemeActivity.this, "Blur wallpaper loading...");
					// The id is stored as a string before the blur job starts, so the chosen image
					// is recorded even while blurring is still running.
					PreferenceStore.putValue(ThemeActivity.this, "imageid", String.valueOf(id));
					WallpaperBlur.loadBlurredWallpaper(getApplication(),String.valueOf(id) );
				}
			});
            // displayImage is asynchronous. The listener below shows the spinner at start and
            // hides it on both completion and failure.
            imageLoader.displayImage(ThemeImages.imageUris[position], imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                	spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String message = null;
                    // Each known failure type maps to a message. A type not listed leaves message
                    // null.
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "Input/Output error";
                            break;
                        case DECODING_ERROR:
                            message = "Image can't be decoded";
                            break;
                        case NETWORK_DENIED:
                            message = "Downloads are denied";
                            break;
                        case OUT_OF_MEMORY:
                            message = "Out Of Memory error";
                            break;
                        case UNKNOWN:
                            message = "Unknown error";
                            break;
						default:
							break;
                    }
                    Toast.makeText(ThemeActivity.this, message, Toast.LENGTH_SHORT).show();
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                	spinner.setVisibility(View.GONE);
                }
            });

            // The page layout itself is the key object. isViewFromObject matches it with equals,
            // and destroyItem casts it back to View to remove it.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * No pager state is saved or restored, so the adapter always rebuilds from ThemeImages.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
