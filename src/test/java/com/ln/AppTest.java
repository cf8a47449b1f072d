/*
 * Base for every Robolectric test here: after each test it shuts down the image loader singleton
 * if it was set up, and await gives background work time to post to the main thread.
 */
package com.ln;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Runs each test in the app as the manifest starts it, and leaves no process-wide state behind. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@After
	public void destroyImageLoader() {
		// The loader is process-wide; destroying it lets the next test's application set it up
		// again.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	/** Lets background tasks post to the main thread until done, for up to five seconds. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// 250 rounds of 20 ms make the five seconds; on timeout it returns quietly, and the
		// caller's assertions report the failure.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Runs everything posted to the main looper so far, such as a background task's
			// completion.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
