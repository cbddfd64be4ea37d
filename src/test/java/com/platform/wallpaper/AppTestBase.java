package com.platform.wallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.AbsListView;

import com.platform.widget.RefreshLoadListView;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import wallpaperapi.WallpaperApiServer;

/**
 * Starts the API stand-in once per JVM and points the JVM's HTTP proxy at it, so the app's own
 * URLs reach it; helpers wait for background work the way the main looper sees it.
 */
public abstract class AppTestBase {

	@BeforeClass
	public static void startApiServer() throws Exception {
		synchronized (System.class) {
			if (System.getProperty("http.proxyPort") == null) {
				WallpaperApiServer server = WallpaperApiServer.start(0);
				System.setProperty("http.proxyHost", "127.0.0.1");
				System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
			}
		}
	}

	/** Runs the main looper until the condition holds (AsyncTasks and loader threads finish). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not met within 10 s");
	}

	/**
	 * Holds back every AsyncTask started after this call until the latch is counted down
	 * (AsyncTask.execute runs tasks one at a time, in order).
	 */
	protected static CountDownLatch holdAsyncTasks() {
		final CountDownLatch latch = new CountDownLatch(1);
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					latch.await();
				} catch (InterruptedException e) {
				}
				return null;
			}
		}.execute();
		return latch;
	}

	/** Runs the main looper until every AsyncTask started before this call has delivered its result. */
	protected static void waitForEarlierTasks() throws Exception {
		final boolean[] done = new boolean[1];
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				done[0] = true;
			}
		}.execute();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return done[0];
			}
		});
	}

	/** Scrolls the list to its end and lets it come to rest there, as a finger would. */
	protected static void scrollToEnd(RefreshLoadListView list) {
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Waits until a toast with this text has been shown. */
	protected static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}
}
