package com.platform.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends AppTestBase {

	static final String BIG = "http://img.wallpaper-api.example/big/";

	/** Opens the viewer as the lists do: App's list of ids first.., the tapped position in the intent. */
	static ImagePagerActivity openViewer(int first, int count, int position) {
		List<CategoryListEntity> list = new ArrayList<CategoryListEntity>();
		for (int i = first; i < first + count; i++) {
			CategoryListEntity e = new CategoryListEntity();
			e.setPicture_d(BIG + i + ".png");
			list.add(e);
		}
		App.getIns().setList(list);
		Intent intent = new Intent(App.getIns(), ImagePagerActivity.class).putExtra("position", position);
		ImagePagerActivity a = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Bitmap wallpaper() {
		return shadowOf(WallpaperManager.getInstance(App.getIns())).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	public void viewerCountsSwipesTogglesBarsAndGoesBack() {
		ImagePagerActivity a = openViewer(101, 3, 1);
		assertEquals("2/3", text(a, R.id.textview_selection));
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
		assertEquals("3/3", text(a, R.id.textview_selection));
		assertEquals("3/3", text(a, R.id.textview_selection_bottom));

		View image = a.findViewById(R.id.pager).findViewById(R.id.image);
		image.performClick();
		assertEquals(View.VISIBLE, shown(a, R.id.top_layout));
		assertEquals(View.VISIBLE, shown(a, R.id.bottom_layout));
		image.performClick();
		assertEquals(View.GONE, shown(a, R.id.top_layout));
		assertEquals(View.GONE, shown(a, R.id.bottom_layout));

		click(a, R.id.viewpager_backima);
		assertTrue(a.isFinishing());
	}

	@Test
	public void shareAndSetWallpaperUseTheCachedImage() throws Exception {
		ImagePagerActivity a = openViewer(101, 3, 2);
		final File cached = ImageLoader.getInstance().getDiskCache().get(BIG + "103.png");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cached.exists();
			}
		});
		click(a, R.id.setshare);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(cached), send.getParcelableExtra(Intent.EXTRA_STREAM));

		click(a, R.id.setbizhi);
		waitForToast("设置壁纸成功");
		assertNotNull(wallpaper());
	}

	@Test
	public void previewHidesTheBarsUntilTapped() {
		ImagePagerActivity a = openViewer(101, 2, 0);
		click(a, R.id.setpreview);
		assertEquals(View.INVISIBLE, shown(a, R.id.bottom_layout));
		assertEquals(View.INVISIBLE, shown(a, R.id.viewpager_backima));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());

		popup.getContentView().performClick();
		assertFalse(popup.isShowing());
		assertEquals(View.VISIBLE, shown(a, R.id.bottom_layout));
		assertEquals(View.VISIBLE, shown(a, R.id.viewpager_backima));
		assertEquals(View.VISIBLE, shown(a, R.id.textview_selection_bottom_layout));
	}

	@Test
	public void emptyListClosesTheViewer() {
		assertTrue(openViewer(101, 0, 0).isFinishing());
	}
}
