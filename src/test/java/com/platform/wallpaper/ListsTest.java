package com.platform.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.platform.adapter.CategoryAdapter;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.widget.RefreshLoadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestBase {

	/** The page of Recomend's pager at this tab (0 home, 1 精品, 2 最热, 3 最新), shown. */
	private static View recommendTab(MainActivity main, int tab) {
		((android.support.v4.view.ViewPager) main.findViewById(R.id.product_page)).setCurrentItem(tab);
		ShadowLooper.idleMainLooper();
		Fragment page = main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.product_page + ":" + tab);
		return page.getView();
	}

	/** Waits until the grid holds this many cells. */
	private static void waitForCells(final GridView grid, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getAdapter().getCount() == count;
			}
		});
	}

	@Test
	public void boutiqueTabPagesToTheEndAndOpensTheViewer() throws Exception {
		MainActivity main = LaunchTest.launch();
		View page = recommendTab(main, 1);
		RefreshLoadListView list = (RefreshLoadListView) page.findViewById(R.id.base_xlistview);
		GridView grid = (GridView) page.findViewById(R.id.hotfragment_showtitle_product);
		waitForCells(grid, 8);
		assertEquals("风景 雪山日出", ((CategoryListEntity) grid.getAdapter().getItem(0)).getTitle());

		scrollToEnd(list);
		waitForCells(grid, 16);
		scrollToEnd(list);
		waitForCells(grid, 20);
		int withFooter = list.getCount();
		scrollToEnd(list);
		waitForToast("无更多数据");
		assertEquals(20, grid.getAdapter().getCount());
		assertEquals(withFooter - 1, list.getCount());

		grid.performItemClick(grid.getChildAt(3), 3, 3);
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(3, viewer.getIntExtra("position", -1));
		assertEquals(20, App.getIns().getList().size());
	}

	@Test
	public void aCategoryRowOpensTheViewerAtItsPosition() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<CategoryListEntity> rows = new ArrayList<CategoryListEntity>();
		rows.add(new CategoryListEntity());
		rows.add(new CategoryListEntity());
		new CategoryAdapter(main, rows).getView(1, null, new FrameLayout(main)).performClick();
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("position", -1));
		assertSame(rows, App.getIns().getList());
	}

	/** Does the action, closes main before the tasks it starts may end, then lets them end. */
	private static void closeBeforeItsReplies(ActivityController<MainActivity> main, Runnable action)
			throws Exception {
		CountDownLatch held = holdAsyncTasks();
		action.run();
		main.pause().stop().destroy();
		held.countDown();
		waitForEarlierTasks();
	}

	/** Shows the 专题 channel and waits for its four topics (plus header and footer rows). */
	private static RefreshLoadListView specialTopics(MainActivity main) throws Exception {
		main.findViewById(R.id.channel3).performClick();
		ShadowLooper.idleMainLooper();
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.framelayout);
		View shown = pages.getChildAt(0).isShown() ? pages.getChildAt(0) : pages.getChildAt(1);
		final RefreshLoadListView topics = (RefreshLoadListView) shown.findViewById(R.id.base_xlistview);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return topics.getAdapter().getCount() == 4 + 2;
			}
		});
		return topics;
	}

	@Test
	public void repliesThatArriveAfterMainClosesAreDropped() throws Exception {
		ActivityController<MainActivity> popular = Robolectric.buildActivity(MainActivity.class).setup();
		View page = recommendTab(popular.get(), 2);
		final RefreshLoadListView list = (RefreshLoadListView) page.findViewById(R.id.base_xlistview);
		GridView grid = (GridView) page.findViewById(R.id.hotfragment_showtitle_product);
		for (int count = 8; count < 30; count += 8) {
			waitForCells(grid, count);
			scrollToEnd(list);
		}
		waitForCells(grid, 30);
		closeBeforeItsReplies(popular, new Runnable() {
			@Override
			public void run() {
				scrollToEnd(list);
			}
		});

		ActivityController<MainActivity> special = Robolectric.buildActivity(MainActivity.class).setup();
		final RefreshLoadListView topics = specialTopics(special.get());
		closeBeforeItsReplies(special, new Runnable() {
			@Override
			public void run() {
				scrollToEnd(topics);
			}
		});

		ActivityController<MainActivity> manage = Robolectric.buildActivity(MainActivity.class).setup();
		manage.get().findViewById(R.id.channel5).performClick();
		ShadowLooper.idleMainLooper();
		manage.get().findViewById(R.id.wallpaper_cleandiskcache).performClick();
		closeBeforeItsReplies(manage, new Runnable() {
			@Override
			public void run() {
				ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
			}
		});
		assertFalse(ShadowToast.showedToast("无更多数据"));
		assertFalse(ShadowToast.showedToast("清除本地缓存成功 "));
	}

	@Test
	public void pullingTheNewestTabDownStartsAgainFromTheFirstPage() throws Exception {
		MainActivity main = LaunchTest.launch();
		View page = recommendTab(main, 3);
		RefreshLoadListView list = (RefreshLoadListView) page.findViewById(R.id.base_xlistview);
		GridView grid = (GridView) page.findViewById(R.id.hotfragment_showtitle_product);
		waitForCells(grid, 8);
		scrollToEnd(list);
		waitForCells(grid, 16);

		while (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0) {
			list.scrollListBy(-list.getHeight() / 2);
			ShadowLooper.idleMainLooper();
		}
		long time = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 50, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_MOVE, 50, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 50, 600, 0));
		waitForCells(grid, 8);
		assertEquals("花卉 郁金香", ((CategoryListEntity) grid.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void categoryPageShowsOnlyItsWallpapersTwelveAPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyDetaitAct.class);
		intent.putExtra("itemid", "1");
		intent.putExtra("categoryname", "风景");
		ClassifyDetaitAct act = Robolectric.buildActivity(ClassifyDetaitAct.class, intent).setup().get();
		assertEquals("风景", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
		GridView grid = (GridView) act.findViewById(R.id.hotfragment_showtitle_product);
		waitForCells(grid, 12);
		scrollToEnd((RefreshLoadListView) act.findViewById(R.id.base_xlistview));
		waitForCells(grid, 14);
		ListAdapter cells = grid.getAdapter();
		for (int i = 0; i < cells.getCount(); i++) {
			assertTrue(((CategoryListEntity) cells.getItem(i)).getTitle().startsWith("风景 "));
		}
	}

	@Test
	public void failedLoadShowsReloadWhoseTapRetries() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyDetaitAct.class);
		intent.putExtra("itemid", "2");
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		final ClassifyDetaitAct act;
		try {
			act = Robolectric.buildActivity(ClassifyDetaitAct.class, intent).setup().get();
			waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return act.findViewById(R.id.reload_layout).getVisibility() == View.VISIBLE;
				}
			});
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		act.findViewById(R.id.reload_layout).performClick();
		waitForCells((GridView) act.findViewById(R.id.hotfragment_showtitle_product), 6);
		assertEquals(View.GONE, act.findViewById(R.id.reload_layout).getVisibility());
	}

	@Test
	public void specialChannelTopicOpensItsPictures() throws Exception {
		MainActivity main = LaunchTest.launch();
		RefreshLoadListView topics = specialTopics(main);
		View row = topics.getAdapter().getView(1, null, topics);
		assertEquals("冬日雪景", ((TextView) row.findViewById(R.id.special_list_item_title)).getText().toString());
		row.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SpecialDetaitAct.class.getName(), intent.getComponent().getClassName());

		SpecialDetaitAct detail = Robolectric.buildActivity(SpecialDetaitAct.class, intent).setup().get();
		assertEquals("冬日雪景", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		GridView grid = (GridView) detail.findViewById(R.id.special_gridview);
		waitForCells(grid, 4);
		assertEquals("113", ((CategoryListEntity) grid.getAdapter().getItem(2)).getId());
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent viewer = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(2, viewer.getIntExtra("position", -1));
	}
}
