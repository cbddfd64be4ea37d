package com.platform.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.fragment.Fragment_home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

	/** Waits until the home page shows its topic dots and its category cells. */
	static void waitForHome(MainActivity main) throws Exception {
		final LinearLayout dots = (LinearLayout) main.findViewById(R.id.homeheader_bottomlin);
		final GridView grid = (GridView) main.findViewById(R.id.home_classify_grid);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return dots.getChildCount() > 0 && grid.getChildCount() > 0;
			}
		});
	}

	@Test
	public void homeShowsTopicsAndCategoriesThatOpenTheirPages() throws Exception {
		MainActivity main = LaunchTest.launch();
		waitForHome(main);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.homeheader_bottomlin);
		GridView grid = (GridView) main.findViewById(R.id.home_classify_grid);
		assertEquals(4, dots.getChildCount());
		assertEquals(View.GONE, main.findViewById(R.id.above_framlayout).getVisibility());
		TextView title = (TextView) main.findViewById(R.id.homeheader_title);
		assertEquals("冬日雪景", title.getText().toString());
		final ViewPager carousel = (ViewPager) main.findViewById(R.id.homeheader_viewpager);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the topic's 480x200 picture, not the 32-px loading placeholder
				Drawable shown = ((ImageView) carousel.getChildAt(0)).getDrawable();
				return shown != null && shown.getIntrinsicWidth() > 32;
			}
		});
		carousel.setCurrentItem(1);
		assertEquals("萌宠合集", title.getText().toString());
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("动物", ((TextView) grid.getChildAt(1).findViewById(R.id.gridItemTitle)).getText().toString());

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent category = shadowOf(main).getNextStartedActivity();
		assertEquals(ClassifyDetaitAct.class.getName(), category.getComponent().getClassName());
		assertEquals("2", category.getStringExtra("itemid"));
		assertEquals("动物", category.getStringExtra("categoryname"));

		carousel.setCurrentItem(0);
		carousel.getChildAt(0).findViewById(R.id.home_header_imageView).performClick();
		Intent topic = shadowOf(main).getNextStartedActivity();
		assertEquals(SpecialDetaitAct.class.getName(), topic.getComponent().getClassName());
		assertEquals("1", topic.getStringExtra("itemid"));
		assertEquals("冬日雪景", topic.getStringExtra("categoryname"));
	}

	@Test
	public void closingMainStopsTheCarouselTimer() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitForHome(controller.get());
		Fragment_home home = (Fragment_home) controller.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.product_page + ":0");
		controller.pause().stop().destroy();
		// longer than the carousel's 4 s step
		Thread.sleep(4500);
		assertFalse(home.handler.hasMessages(0));
	}

	@Test
	public void offlineHomeToastsAndKeepsItsContentHidden() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			final MainActivity main = LaunchTest.launch();
			waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return main.findViewById(R.id.above_framlayout).getVisibility() == View.GONE;
				}
			});
			assertTrue(ShadowToast.showedToast("亲，网速不给力~~"));
			assertEquals(View.GONE, main.findViewById(R.id.home_scroll_layout).getVisibility());
			assertEquals(View.GONE, main.findViewById(R.id.headerviewpager_layout).getVisibility());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
