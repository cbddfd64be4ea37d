package com.platform.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

	/** Starts the app the way the launcher does and returns the main screen the splash opens. */
	static MainActivity launch() {
		MainActlvity splash = Robolectric.buildActivity(MainActlvity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	@Test
	public void splashOpensMainScreenWhoseChannelsSwitchPages() {
		MainActivity main = launch();
		String names = "";
		for (int id : new int[] { R.id.channel1, R.id.channel2, R.id.channel3, R.id.channel4, R.id.channel5 }) {
			names += ((TextView) main.findViewById(id)).getText();
		}
		assertEquals("推荐分类专题游戏管理", names);
		assertTrue(main.findViewById(R.id.product_page).isShown());

		main.findViewById(R.id.channel2).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.findViewById(R.id.classify_gridview).isShown());
		assertTrue(!main.findViewById(R.id.product_page).isShown());

		main.findViewById(R.id.channel1).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.findViewById(R.id.product_page).isShown());
		assertTrue(!main.findViewById(R.id.classify_gridview).isShown());
	}
}
