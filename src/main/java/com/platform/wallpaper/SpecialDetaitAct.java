/*
 * Shows the pictures of one special topic in a two-column grid, titled with the categoryname
 * extra. onCreate reads the itemid extra, sets up the grid, shows a loading overlay and starts
 * getRecommendData, which fetches the topic's pictures by that id and appends them to items. When
 * the reply arrives the overlay is hidden; if no pictures are held, the reload layout appears and
 * tapping it repeats the fetch. Tapping a picture hands items and its position to
 * ImagePagerActivity through App.
 */
package com.platform.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.platform.adapter.SpecialDetailAdapter;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.units.IgaUtil;
import com.platform.units.MyGet_1;
import com.platform.units.NetUtil;
import com.platform.units.ReturnList;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetaitAct extends Activity {

	private LinearLayout above_framlayout, reload_layout;
	/**
	 * Static, so every instance shares it; each onCreate overwrites it, and the request URL uses
	 * its value when doInBackground runs.
	 */
	private static String id = "";
	private ImageButton img_btn_back;
	private TextView tv_back_title;
	private GridView gridview;
	/**
	 * Backs the grid adapter; fetched pictures are appended to this same list object.
	 */
	List<CategoryListEntity> items = new ArrayList<CategoryListEntity>();
	private SpecialDetailAdapter adapter;
	private String category_name = "";
	private boolean refresh_commend = false;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SpecialDetaitAct");
		MobclickAgent.onResume(this);
		IgaUtil.intiIgaOtherAct_OnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SpecialDetaitAct");
		MobclickAgent.onPause(this);
		IgaUtil.intiIgaOtherAct_OnPause(this);
	}

	@Override
	protected void onDestroy() {
		try {
			ImageLoader.getInstance().clearMemoryCache();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		id = getIntent().getStringExtra("itemid");
		try {
			category_name = getIntent().getStringExtra("categoryname");
			// A missing extra becomes an empty string, so the title falls back to blank.
			if (category_name == null)
				category_name = "";
		} catch (Exception e) { 
		}
		View view = LayoutInflater.from(this).inflate(R.layout.special_detailact, null);
		setContentView(view);
		PushAgent.getInstance(this).onAppStart();
		adapter = new SpecialDetailAdapter(SpecialDetaitAct.this, items);
		items.clear();
		tv_back_title = (TextView) findViewById(R.id.tv_title);
		if (category_name != null && !"".equals(category_name)) {
			tv_back_title.setText(category_name);
		} else {
			tv_back_title.setText("");
		}
		img_btn_back = (ImageButton) findViewById(R.id.ibtn_back);
		img_btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// These views must be found before the first fetch, because onPostExecute hides the
		// overlay and the reload layout.
		findView(this);
		intiAboveLayout(view);
		showAboveLayout();
		reloadData(view);
		getRecommend();

	}

	public void findView(final Context context) {
		gridview = (GridView) findViewById(R.id.special_gridview);
		gridview.setNumColumns(2);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				if (!NetUtil.isNetConnected(context)) {
					Toast.makeText(context, "亲，网速不给力~~", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				Intent intent = new Intent(context, ImagePagerActivity.class);
				intent.putExtra("position", position);
				// The pager receives the whole list through the App singleton and opens at the
				// tapped position.
				App.getIns().setList(items);
				context.startActivity(intent);

			}
		});
		// With both flags true, image loading pauses during touch scrolls and during flings.
		gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));// 滑动时暂停加载图片
	}
	
	private void getRecommend() {
		new getRecommendData().execute();
	}

	public void intiAboveLayout(View v) {
		above_framlayout = (LinearLayout) v.findViewById(R.id.above_framlayout);
	}

	public void showAboveLayout() {
		if (above_framlayout != null) {
			above_framlayout.setVisibility(View.VISIBLE);
		}
	}

	public void hindAboveLayout() {
		if (above_framlayout != null) {
			above_framlayout.setVisibility(View.GONE);
		}
	}

	private void reloadData(View v) {
		reload_layout = (LinearLayout) v.findViewById(R.id.reload_layout);
		reload_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reloading shows the loading overlay again while the fetch runs; the reply hides
				// it.
				getRecommend();

				showAboveLayout();
			}
		});
	}

	public class getRecommendData extends AsyncTask<Object, Object, String> {
		@Override
		protected String doInBackground(Object... arg0) {
			String url = "http://api.wallpaper.example/api/mh/getSpecialWallpaperPicture.php?&z_id="
					+ id;
			String result = MyGet_1.getResult(url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Both views are hidden first; the branches below bring the reload view back only when
			// no pictures are held.
			reload_layout.setVisibility(View.GONE);
			hindAboveLayout();
			if (result != null) {
				if (refresh_commend) {// 先清空数据
					items.clear();
				}
				List<CategoryListEntity> newsList = ReturnList.getListClassifyId( result, SpecialDetaitAct.this);
				// An empty parse shows the reload view only if the grid is still empty; otherwise
				// the pictures already held stay and a no-more-data toast appears.
				if (newsList == null || newsList.size() == 0) {
					if(items!=null&&items.size()==0){
						reload_layout.setVisibility(View.VISIBLE);
					}else{
						reload_layout.setVisibility(View.GONE);
					}
					Toast.makeText(SpecialDetaitAct.this, "无更多数据",
							Toast.LENGTH_SHORT).show();
				} else {
					items.addAll(newsList);
					adapter.notifyDataSetChanged();
				}
			} else {
				// A null result means the request failed; with nothing loaded, the reload view
				// offers a retry.
				if (items.size() == 0) {
					reload_layout.setVisibility(View.VISIBLE);
				} else {
					reload_layout.setVisibility(View.GONE);
				}
				hindAboveLayout();
			}
		}
	}

}
