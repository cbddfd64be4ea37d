package com.platform.wallpaper;

import static com.platform.wallpaper.ViewerTest.click;
import static com.platform.wallpaper.ViewerTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.adapter.GridViewAdapter;
import com.platform.app.App;
import com.platform.units.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Jobs 8 (管理 channel) and 9 (downloads screen). */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AppTestBase {

	static final File ROOT = new File(Constants.FILE_ROOT);

	@Before
	public void emptyDownloads() {
		ROOT.mkdirs();
		for (File f : ROOT.listFiles()) {
			f.delete();
		}
	}

	static void save(String... names) throws Exception {
		for (String name : names) {
			FileOutputStream out = new FileOutputStream(new File(ROOT, name));
			Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	/** Opens the downloads screen as Manage does and waits until its scan shows count cells. */
	static DownloadedAct openDownloads(final int count) throws Exception {
		final DownloadedAct a = Robolectric.buildActivity(DownloadedAct.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid(a, R.id.download_auto_grid).getCount() == count
						&& shown(a, R.id.show_nophoto) == (count == 0 ? View.VISIBLE : View.GONE);
			}
		});
		return a;
	}

	static GridView grid(DownloadedAct a, int id) {
		return (GridView) a.findViewById(id);
	}

	@Test
	public void downloadFromViewerIsListedAndOpensInTheLocalViewer() throws Exception {
		click(ViewerTest.openViewer(101, 3, 1), R.id.setdownload);
		waitForToast("下载成功,已保存到" + Constants.FILE_ROOT);

		DownloadedAct a = openDownloads(1);
		grid(a, R.id.download_auto_grid).performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LocalImagePagerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("position", -1));
		assertEquals(ROOT.listFiles()[0].getAbsolutePath(), App.getIns().getList().get(0).getPicture_d());
	}

	@Test
	public void localViewerSetsAndSharesTheFileWithoutDownload() throws Exception {
		save("a.png", "b.png");
		DownloadedAct list = openDownloads(2);
		grid(list, R.id.download_auto_grid).performItemClick(null, 1, 1);
		LocalImagePagerActivity a = Robolectric.buildActivity(LocalImagePagerActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, shown(a, R.id.setdownload));

		click(a, R.id.setshare);
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(ROOT, "b.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		click(a, R.id.setbizhi);
		waitForToast("设置壁纸成功");
		assertNotNull(ViewerTest.wallpaper());
	}

	@Test
	public void batchDeleteRemovesOnlyTheChosenFiles() throws Exception {
		save("a.png", "b.png", "c.png");
		DownloadedAct a = openDownloads(3);
		click(a, R.id.download_delete);
		shadowOf(Looper.getMainLooper()).idle();
		GridView select = grid(a, R.id.show_photo_gridview);
		int cell = (int) (160 * a.getResources().getDisplayMetrics().density);
		assertEquals(cell, select.getChildAt(0).getHeight());
		assertEquals(cell, grid(a, R.id.download_auto_grid).getChildAt(0).getHeight());
		click(a, R.id.checkall_textview);
		shadowOf(Looper.getMainLooper()).idle();
		select.getChildAt(0).findViewById(R.id.child_checkbox).performClick();
		select.getChildAt(2).findViewById(R.id.child_checkbox).performClick();

		click(a, R.id.batchdelete);
		waitForToast("删除完成 ");
		assertFalse(new File(ROOT, "b.png").exists());
		assertEquals(2, ROOT.listFiles().length);
		assertEquals(2, grid(a, R.id.download_auto_grid).getCount());
		assertEquals(View.VISIBLE, shown(a, R.id.layout1_download));
		assertEquals(View.GONE, shown(a, R.id.layout2_delete));

		// 全选 after a delete ticks every box again
		click(a, R.id.download_delete);
		click(a, R.id.checkall_textview);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消", ViewerTest.text(a, R.id.checkall_textview));
		for (int i = 0; i < select.getChildCount(); i++) {
			assertTrue(((CheckBox) select.getChildAt(i).findViewById(R.id.child_checkbox)).isChecked());
		}
		assertEquals(2, select.getChildCount());
	}

	@Test
	public void selectModeNeedsAChoiceSelectsAllAndBacksOut() throws Exception {
		save("a.png", "b.png");
		DownloadedAct a = openDownloads(2);
		click(a, R.id.download_delete);
		click(a, R.id.batchdelete);
		assertEquals("您还没有选中任何图片", ShadowToast.getTextOfLatestToast());

		GridViewAdapter adapter = (GridViewAdapter) grid(a, R.id.show_photo_gridview).getAdapter();
		click(a, R.id.checkall_textview);
		assertEquals("取消", ViewerTest.text(a, R.id.checkall_textview));
		assertEquals(2, adapter.getSelectItems().size());
		click(a, R.id.checkall_textview);
		assertEquals(0, adapter.getSelectItems().size());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.dispatchKeyEvent(back);
		assertEquals(View.VISIBLE, shown(a, R.id.layout1_download));
		assertEquals(View.GONE, shown(a, R.id.layout2_delete));
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void nothingDownloadedShowsNoPhotoAndNoSelectMode() throws Exception {
		DownloadedAct a = openDownloads(0);
		click(a, R.id.download_delete);
		assertEquals("还没有下载图片", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, shown(a, R.id.layout2_delete));
	}

	/** MainActivity with its 管理 channel shown. */
	static MainActivity openManage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.channel5);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void rowsToastOrOpenDownloadsAndAbout() throws Exception {
		MainActivity main = openManage();
		click(main, R.id.set_feedback);
		assertEquals("意见反馈", ShadowToast.getTextOfLatestToast());
		click(main, R.id.wallpaper_cleancache);
		assertEquals("遇到问题尝试清空缓冲", ShadowToast.getTextOfLatestToast());
		click(main, R.id.wallpaper_cleanmemorycache);
		waitForToast("清除内存缓存成功");
		click(main, R.id.wallpaper_download);
		assertEquals(DownloadedAct.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.set_about);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
		assertEquals("精品壁纸\r\n v1.0", ViewerTest.text(about, R.id.aboutus_appname));
		assertNotNull(((BitmapDrawable) ((ImageView) about.findViewById(R.id.aboutus_img)).getDrawable()).getBitmap());
	}

	@Test
	public void diskCacheIsClearedOnlyAfterConfirming() throws Exception {
		String url = ViewerTest.BIG + "101.png";
		ImageLoader.getInstance().getDiskCache().save(url, Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565));
		File cached = ImageLoader.getInstance().getDiskCache().get(url);
		MainActivity main = openManage();

		click(main, R.id.wallpaper_cleandiskcache);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定清理本地缓冲?", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
		dialog.findViewById(R.id.btn_neg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(cached.exists());

		click(main, R.id.wallpaper_cleandiskcache);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitForToast("清除本地缓存成功 ");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(cached.exists());
	}
}
