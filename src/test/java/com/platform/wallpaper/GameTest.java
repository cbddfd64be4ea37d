package com.platform.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppTestBase {

	@Test
	public void gameChannelShowsItsTwoTabTitles() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.channel4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) main.findViewById(R.id.tabs_game);
		LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals("游戏排行", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("游戏分类", ((TextView) tabs.getChildAt(1)).getText().toString());
	}
}
