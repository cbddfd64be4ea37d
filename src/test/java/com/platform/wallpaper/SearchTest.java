package com.platform.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.platform.app.App;
import com.platform.widget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {
	private SearchAct search;
	private GridView results;

	/** Opens SearchAct from the recommend page's search bar. */
	@Before
	public void openSearch() {
		MainActivity main = LaunchTest.launch();
		main.findViewById(R.id.home_search_title_layout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		search = Robolectric.buildActivity(SearchAct.class, intent).setup().get();
		results = (GridView) search.findViewById(R.id.hotfragment_showtitle_product);
		ShadowToast.reset();
	}

	private void waitForResults(final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return results.getAdapter().getCount() == count;
			}
		});
	}

	private void searchFor(String word) {
		((EditText) search.findViewById(R.id.search_et1)).setText(word);
		search.findViewById(R.id.search_bt1).performClick();
	}

	@Test
	public void typedWordShowsTwelveThenLoadsTheRest() throws Exception {
		searchFor("风景");
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_linear).getVisibility());
		waitForResults(12);
		XListView list = (XListView) search.findViewById(R.id.base_old_xlistview);
		int withFooter = list.getCount();
		scrollToEnd(list);
		waitForResults(14);
		assertEquals(withFooter - 1, list.getCount());

		results.performItemClick(results.getChildAt(1), 1, 1);
		Intent viewer = shadowOf(search).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("position", -1));
		assertEquals(14, App.getIns().getList().size());
	}

	@Test
	public void keywordTapSearchesIt() throws Exception {
		GridView keywords = (GridView) search.findViewById(R.id.show_searchtext);
		assertEquals(12, keywords.getAdapter().getCount());
		assertEquals("熊猫", keywords.getAdapter().getItem(5));
		keywords.performItemClick(keywords.getChildAt(5), 5, 5);
		waitForResults(2);
		assertEquals("熊猫", ((EditText) search.findViewById(R.id.search_et1)).getText().toString());
	}

	@Test
	public void emptyFieldAsksForAWordAndNoMatchSaysSo() throws Exception {
		searchFor("");
		assertEquals(search.getString(R.string.nosearchinfo), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_anim).getVisibility());

		searchFor("不存在的词");
		waitForToast("没有搜索到该类壁纸");
		assertEquals(0, results.getAdapter().getCount());
	}

	@Test
	public void clearAndBackReturnToKeywordsThenClose() throws Exception {
		searchFor("猫");
		waitForResults(4);
		search.findViewById(R.id.clear_keyword).performClick();
		assertEquals("", ((EditText) search.findViewById(R.id.search_et1)).getText().toString());
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_anim).getVisibility());

		searchFor("猫");
		waitForResults(4);
		search.onBackPressed();
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_anim).getVisibility());
		assertTrue(!search.isFinishing());
		search.onBackPressed();
		assertTrue(search.isFinishing());
	}
}
