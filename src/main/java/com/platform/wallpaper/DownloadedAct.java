/*
 * Lists images saved on the device in two modes that share one path list: a browse grid
 * (layout1_download with adapter_firstlayout) and a select-and-delete grid (layout2_delete with
 * adapter). getRecommendData reads paths from GetLocalList in the background and rebuilds
 * imagePathList plus a parallel items list used by the pager. reloadData deletes the selected
 * files in the background, rereads the paths the same way and returns to browse mode. Delete mode
 * is entered only when paths exist, and the back layout or back key leaves it before the screen
 * closes; onStop clears all selections.
 */
package com.platform.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.adapter.GridViewAdapter;
import com.platform.adapter.GridViewAdapter_firstlayout;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.units.GetLocalList;
import com.platform.units.IgaUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadedAct extends Activity {
	private ProgressDialog mBetterDialog;
	List<CategoryListEntity> items = new ArrayList<CategoryListEntity>();
	private GridViewAdapter adapter;
	private GridViewAdapter_firstlayout adapter_firstlayout;
	/**
	 * Shared by both adapters and rebuilt together with items, so index i names the same image in
	 * both lists.
	 */
	private ArrayList<String> imagePathList = new ArrayList<String>();
	private GridView gridView;
	private Button checkall_textview;
	Button download_delete;
	/**
	 * True while select-all is on; toggled by the select-all button and reset after a delete and
	 * in onStop.
	 */
	boolean checkflag = false;
	LinearLayout layout1_download, layout2_delete;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DownloadedAct"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		IgaUtil.intiIgaOtherAct_OnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DownloadedAct");
		MobclickAgent.onPause(this);
		IgaUtil.intiIgaOtherAct_OnPause(this);
	}

	private void getRecommend() {
		new getRecommendData().execute();

	}

	LinearLayout layout2_back_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downloadedact);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// Found before getRecommend because both background tasks set its visibility when they
		// finish.
		show_nophoto = (TextView) findViewById(R.id.show_nophoto);

		intiView_layout1();

		inti_layout2();
		// The screen always opens in browse mode.
		layout2_delete.setVisibility(View.GONE);
		layout1_download.setVisibility(View.VISIBLE);
		download_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no saved images, delete mode is refused and a toast is shown instead.
				if (imagePathList != null && imagePathList.size() > 0) {
					layout1_download.setVisibility(View.GONE);
					layout2_delete.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				} else {
					
					Toast.makeText(DownloadedAct.this, "还没有下载图片", Toast.LENGTH_SHORT).show();
				}

			}
		});

		layout2_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layout2_delete.setVisibility(View.GONE);
				layout1_download.setVisibility(View.VISIBLE);
				adapter_firstlayout.notifyDataSetChanged();
			}
		});
		// Loaded only after both adapters exist, since onPostExecute notifies both of them.
		getRecommend();
	}

	/**
	 * 
	 * 初始化第一个布局
	 */
	private void intiView_layout1() {
		layout1_download = (LinearLayout) findViewById(R.id.layout1_download);
		LinearLayout download_back_layout = (LinearLayout) findViewById(R.id.download_back_layout);
		download_delete = (Button) findViewById(R.id.download_delete);
		download_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		GridView download_auto_grid = (GridView) findViewById(R.id.download_auto_grid);
		adapter_firstlayout = new GridViewAdapter_firstlayout(this, imagePathList, download_auto_grid);
		download_auto_grid.setAdapter(adapter_firstlayout);

		download_auto_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes imagePathList, and items has the same order, so the local pager
				// opens on the tapped image; if the file is gone, nothing happens.
				final File file = new File(imagePathList.get(position));
				try {
					if (file.exists()) {
						Intent intent = new Intent(DownloadedAct.this, LocalImagePagerActivity.class);
						intent.putExtra("position", position);

						App.getIns().setList(items);
						startActivity(intent);
					}

				} catch (Exception e) {

					// If opening fails, the file is removed and the list is reread so the grid no
					// longer shows it.
					if (file.exists()) {
						file.delete();
					}
					getRecommend();
				}

			}
		});

	}

	/**
	 * 
	 * 初始化第二个布局
	 */
	private void inti_layout2() {
		layout2_delete = (LinearLayout) findViewById(R.id.layout2_delete);
		layout2_back_layout = (LinearLayout) findViewById(R.id.layout2_back_layout);
		gridView = (GridView) findViewById(R.id.show_photo_gridview);
		adapter = new GridViewAdapter(this, imagePathList, gridView);
		gridView.setAdapter(adapter);
		Button batchdelete = (Button) findViewById(R.id.batchdelete);
		checkall_textview = (Button) findViewById(R.id.checkall_textview);
		checkall_textview.setText("全选");
		checkall_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int number = imagePathList.size();
				// Select-all rebuilds the map for every index. For example, with 5 images, keys 0
				// to 4 are all set true and the label becomes "取消"; pressing again sets them all
				// false.
				HashMap<Integer, Boolean> map = adapter.getmSelectMap();
				map.clear();
				if (checkflag == true) {
					for (int i = 0; i < number; i++) {
						map.put(i, false);
					}
					checkflag = false;
					checkall_textview.setText("全选");
				} else {
					for (int i = 0; i < number; i++) {
						map.put(i, true);
					}
					checkflag = true;
					checkall_textview.setText("取消");
				}
				adapter.notifyDataSetChanged();

			}
		});

		batchdelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteSelected();
			}
		});

	}

	/**
	 * 批量删除
	 */
	private void deleteSelected() {

		// With nothing selected, only a toast is shown and no task starts.
		int selectedCount = adapter.getSelectItems().size();
		if (selectedCount != 0) {

			try {
				// Any earlier dialog is dismissed first so only one shows; an exception while
				// showing is swallowed so deletion still goes ahead.
				if (mBetterDialog != null && mBetterDialog.isShowing()) {
					mBetterDialog.dismiss();
				}
				mBetterDialog = null;
				mBetterDialog = new ProgressDialog(this);
				mBetterDialog.setTitle("删除已下载图片");
				mBetterDialog.setMessage("正在删除,请稍等....");
				mBetterDialog.setIndeterminate(true);
				mBetterDialog.setCancelable(false);
				mBetterDialog.show();
			} catch (Exception e) {

			}
			new reloadData().execute();
		} else {
			Toast.makeText(DownloadedAct.this, "您还没有选中任何图片", Toast.LENGTH_SHORT).show();
		}

	}

	public class getRecommendData extends AsyncTask<Object, Object, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(Object... params) {

			return GetLocalList.getImagePathList();
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// Cleared first so a reload replaces the lists instead of appending duplicates.
			imagePathList.clear();
			items.clear();
			if (result != null && result.size() != 0) {

				imagePathList.addAll(result);
				for (int i = 0; i < imagePathList.size(); i++) {
					// Each entity carries only the file path in picture_d; the other fields are
					// set to empty strings.
					CategoryListEntity entity = new CategoryListEntity();
					entity.setClassify("");
					entity.setId("");
					entity.setPicture_d(imagePathList.get(i));
					entity.setPicture_x("");
					entity.setTitle("");
					items.add(entity);
				}

				show_nophoto.setVisibility(View.GONE);

			} else {
				show_nophoto.setVisibility(View.VISIBLE);

			}
			adapter_firstlayout.notifyDataSetChanged();
			adapter.notifyDataSetChanged();
		}
	}

	private TextView show_nophoto;

	public class reloadData extends AsyncTask<Object, Object, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(Object... params) {

			int selectedCount = adapter.getSelectItems().size();

			// imagePathList is not changed until onPostExecute, so every selected position still
			// points at the path it had when it was selected.
			for (int i = selectedCount - 1; i >= 0; i--) {

				int position = adapter.getSelectItems().get(i);
				String path = imagePathList.get(position);
				adapter.getmSelectMap().remove(position);
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}

			}
			// The paths are reread from storage after deleting, so the list reflects the files
			// that remain.
			return GetLocalList.getImagePathList();
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			imagePathList.clear();
			items.clear();
			if (result != null && result.size() != 0) {

				imagePathList.addAll(result);
				for (int i = 0; i < imagePathList.size(); i++) {
					CategoryListEntity entity = new CategoryListEntity();
					entity.setClassify("");
					entity.setId("");
					entity.setPicture_d(imagePathList.get(i));
					entity.setPicture_x("");
					entity.setTitle("");
					items.add(entity);
				}

				show_nophoto.setVisibility(View.GONE);

			} else {
				show_nophoto.setVisibility(View.VISIBLE);

			}
			// The dialog is dismissed only if it is still showing, and the field is cleared so
			// deleteSelected creates a fresh one next time.
			if (mBetterDialog != null && mBetterDialog.isShowing()) {
				mBetterDialog.dismiss();
				mBetterDialog = null;

			}
			Toast.makeText(DownloadedAct.this, "删除完成 ", Toast.LENGTH_SHORT).show();
			// After a delete the screen returns to browse mode with the select-all button reset.
			checkflag = false;
			checkall_textview.setText("全选");
			adapter.notifyDataSetChanged();
			layout2_delete.setVisibility(View.GONE);
			layout1_download.setVisibility(View.VISIBLE);
			adapter_firstlayout.notifyDataSetChanged();

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Every index is reset to unselected, so coming back to the screen shows no checks and
		// select-all starts off.
		int number = imagePathList.size();
		HashMap<Integer, Boolean> map = adapter.getmSelectMap();
		map.clear();
		for (int i = 0; i < number; i++) {

			map.put(i, false);
		}
		checkflag = false;
		checkall_textview.setText("全选");
	}

	@Override
	protected void onDestroy() {
		// An exception from clearing the cache is ignored so that super.onDestroy still runs.
		try {
			ImageLoader.getInstance().clearMemoryCache();

		} catch (Exception e) {

		}

		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the press of back is handled; in delete mode it returns to browse mode, otherwise
		// it closes the screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (layout1_download.getVisibility() == View.GONE) {
					layout2_delete.setVisibility(View.GONE);
					layout1_download.setVisibility(View.VISIBLE);
					adapter_firstlayout.notifyDataSetChanged();

				} else {
					finish();
				}

				// Returning true consumes the press so the default back handling does not also
				// close the screen.
				return true;
			}
		}
		// Other keys, and the release of back, go on to the default handling.
		return super.dispatchKeyEvent(event);
	}

}
