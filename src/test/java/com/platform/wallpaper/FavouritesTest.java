package com.platform.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.platform.app.App;
import com.platform.database.ApplicationNameDao;
import com.platform.entity.CategoryListEntity;
import com.platform.widget.RefreshLoadListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Favourites (CollectAct), opened from the main screen's title bar button, over the collection table. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppTestBase {
	private static final String IMG = "http://img.wallpaper-api.example/thumb/";
	private ApplicationNameDao dao;
	private CollectAct collect;
	private RefreshLoadListView list;

	@Before
	public void setUp() {
		dao = new ApplicationNameDao(RuntimeEnvironment.getApplication());
	}

	@Test
	public void titleBarButtonListsStoredFavourites() throws Exception {
		insert("1", "Sea");
		insert("2", "Hill");
		openFavourites();
		waitForNames("Sea", "Hill");
	}

	// Long press asks to remove that favourite

	@Test
	public void longPressYesRemovesOnlyThatFavourite() throws Exception {
		insert("1", "Sea");
		insert("2", "Hill");
		openFavourites();
		waitForNames("Sea", "Hill");
		Dialog dialog = longPress(2);
		assertEquals("是否取消收藏漫画[Hill]?", text(dialog, R.id.txt_msg));
		dialog.findViewById(R.id.btn_pos).performClick();
		ApplicationNameDao fresh = new ApplicationNameDao(RuntimeEnvironment.getApplication());
		assertFalse(fresh.isQuery("2"));
		assertTrue(fresh.isQuery("1"));
		waitForNames("Sea");
		assertFalse(dialog.isShowing());
	}

	// Tap and the empty table

	@Test
	public void tapOpensThePagerOnThatFavourite() throws Exception {
		insert("1", "Sea");
		insert("2", "Hill");
		openFavourites();
		waitForNames("Sea", "Hill");
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent intent = shadowOf(collect).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
		CategoryListEntity shown = App.getIns().getList().get(intent.getIntExtra("position", -1));
		assertEquals("2", shown.getId());
		assertEquals(IMG + "2.png", shown.getPicture_d());
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		assertEquals("2/2", ((TextView) pager.findViewById(R.id.textview_selection)).getText().toString());
	}

	@Test
	public void emptyTableShowsTheNoFavouritesToast() throws Exception {
		openFavourites();
		waitForToast("当前无收藏，快去收藏您喜欢的漫画吧");
	}

	private void insert(String id, String name) {
		dao.insert(id, name, IMG + id + ".png", "author", "1", "theme");
	}

	private void openFavourites() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.cartoon_collect).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CollectAct.class.getName(), intent.getComponent().getClassName());
		collect = Robolectric.buildActivity(CollectAct.class, intent).setup().get();
		list = (RefreshLoadListView) collect.findViewById(R.id.base_xlistview);
	}

	private Dialog longPress(int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private void waitForNames(final String... names) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<String> shown = new ArrayList<String>();
				for (int i = 0; i < list.getChildCount(); i++) {
					TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
					if (name != null) {
						shown.add(name.getText().toString());
					}
				}
				return shown.equals(Arrays.asList(names));
			}
		});
	}
}
