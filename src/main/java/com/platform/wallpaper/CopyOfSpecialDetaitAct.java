/*
 * Shows a grid of wallpapers for one special topic. onCreate reads the topic name from the
 * launching Intent and builds a list view whose header holds a three-column grid. It then starts
 * getRecommendData, which fetches the topic's pictures over HTTP in the background. onPostExecute
 * parses the response into items, refreshes the grid and hides the loading overlay, or shows the
 * reload layout when nothing is loaded. Pull-to-refresh and the reload layout both go through
 * onRefresh; tapping a cell hands items to App and opens ImagePagerActivity.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.platform.adapter.CategoryAdapter;
import com.platform.adapter.GalleryAdapter_ClassifyDetail;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.units.MyGet_1;
import com.platform.units.NetUtil;
import com.platform.units.ReturnList;
import com.platform.units.StringFormat;
import com.platform.widget.CalendarGridView;
import com.platform.widget.RefreshLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CopyOfSpecialDetaitAct extends Activity implements
		RefreshLoadListView.OnRefreshOrLoadListener {
	private GalleryAdapter_ClassifyDetail adapter;
	private static String id = "";
	private CategoryAdapter recommendAdapter;
	private RefreshLoadListView listView;
	private String category_name = "";
	List<CategoryListEntity> newsListEntities = new ArrayList<CategoryListEntity>();
	/**
	 * Pictures shown in the header grid; the same list is handed to the pager, so an index in the
	 * grid is an index here.
	 */
	List<CategoryListEntity> items = new ArrayList<CategoryListEntity>();
	private TextView tv_back_title;
	private ImageButton img_btn_back;
	private LinearLayout above_framlayout;

	private int page = 0;
	/**
	 * Set by onRefresh and never reset in this class, so after the first refresh every result
	 * clears both lists before adding.
	 */
	private boolean refresh_commend = false;
	private LinearLayout reload_layout;
	// gridveiw
	private CalendarGridView gridview;
	private View ad_head;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CopyOfSpecialDetaitAct"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CopyOfSpecialDetaitAct");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Either extra may be missing and come back null, which is why the title is guarded below.
		id = getIntent().getStringExtra("itemid");
		category_name = getIntent().getStringExtra("categoryname");
		View v = LayoutInflater.from(this).inflate(R.layout.base_listview, null);
		setContentView(v);
		recommendAdapter = new CategoryAdapter(this, newsListEntities);

		adapter = new GalleryAdapter_ClassifyDetail(this, items);
		newsListEntities.clear();
		items.clear();
		listView = (RefreshLoadListView) v.findViewById(R.id.base_xlistview);
		listView.setonRefreshListener(this);
		tv_back_title = (TextView) this.findViewById(R.id.tv_title);
		if (category_name != null && !"".equals(category_name)) {
			tv_back_title.setText(category_name);
		} else {
			tv_back_title.setText("");
		}
		img_btn_back = (ImageButton) this.findViewById(R.id.ibtn_back);
		img_btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		// findView adds the grid as a list header, so it must run after listView is assigned and
		// before setAdapter at the end, as ListView expects headers to be added first.
		findView(this);
		intiAboveLayout(v);
		showAboveLayout();
		// reload_layout is looked up here, so this must precede getRecommend, because
		// onPostExecute sets its visibility.
		reloadData(v);

		listView.setAdapter(recommendAdapter);
		getRecommend();

	}

	public void findView(final Context context) {
		ad_head = LayoutInflater.from(context).inflate(R.layout.headergridview, null);
		gridview = (CalendarGridView) ad_head.findViewById(R.id.hotfragment_showtitle_product);
		gridview.setNumColumns(3);
		listView.addHeaderView(ad_head);
		listView.setHeaderDividersEnabled(false);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The network is checked only at tap time; without a connection the pager is not
				// opened.
				if (!NetUtil.isNetConnected(context)) {
					Toast.makeText(context, "亲，网速不给力~~", Toast.LENGTH_SHORT).show();
				} else {

					Intent intent = new Intent(context, ImagePagerActivity.class);
					intent.putExtra("position", position);
					// The pager reads its pictures from the list stored on App, so it is set just
					// before starting, with position indexing into it.
					App.getIns().setList(items);
					context.startActivity(intent);
				}

			}
		});
		// The two true flags make the image loader pause while the grid is scrolled and while it
		// flings.
		gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
	}

	public class getRecommendData extends AsyncTask<Object, Object, String> {

		@Override
		protected String doInBackground(Object... params) {
			// The request is keyed only by the topic name, passed through
			// StringFormat.toUtf8String before being appended.
			String url = "http://api.wallpaper.example/api/mh/getSpecialWallpaperPicture.php?&z_id="
					+ StringFormat.toUtf8String(category_name);

			return MyGet_1.getResult(url);

		}

		@Override
		protected void onPostExecute(String result) {
			reload_layout.setVisibility(View.GONE);

			// A null result is treated as a failed request and takes the else branch without
			// touching the lists.
			if (result != null) {
				if (refresh_commend) {
					newsListEntities.clear();
					items.clear();
				}
				List<CategoryListEntity> newsList = ReturnList.getListClassifyId(result, CopyOfSpecialDetaitAct.this);

				// When the parse yields no pictures, the grid is left as it was. For example, a
				// refresh that clears and then gets an empty list leaves items empty, so the
				// reload layout appears along with the no-more-data toast.
				if (newsList != null && newsList.size() != 0) {

					items.addAll(newsList);
					listView.removeFooterView();

				} else {
					if (items != null && items.size() == 0) {
						reload_layout.setVisibility(View.VISIBLE);
					} else {
						reload_layout.setVisibility(View.GONE);
					}
					listView.removeFooterView();
					Toast.makeText(CopyOfSpecialDetaitAct.this, "无更多数据", Toast.LENGTH_SHORT).show();

				}
				adapter.notifyDataSetChanged();
				hindAboveLayout();

			} else {
				// On failure, existing pictures stay visible and the reload layout appears only
				// when the grid is empty.
				if (items.size() == 0) {
					reload_layout.setVisibility(View.VISIBLE);

				} else {
					reload_layout.setVisibility(View.GONE);
				}
				listView.removeFooterView();
				hindAboveLayout();

			}

		}
	}

	@Override
	public void onRefresh(View view) {
		page = 0;
		refresh_commend = true;
		getRecommend();
		// The refresh indicator is closed right after the task starts, not when its data arrives.
		listView.onRefreshComplete();
	}

	@Override
	public void onNextPage(View view) {

	}

	private void getRecommend() {
		new getRecommendData().execute();

	}

	public void intiAboveLayout(View view) {
		above_framlayout = (LinearLayout) view.findViewById(R.id.above_framlayout);
	}

	/**
	 * 显示转动进度条
	 */
	public void showAboveLayout() {
		// Guarded so the call does nothing if intiAboveLayout has not found the overlay.
		if (above_framlayout != null) {
			above_framlayout.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 隐藏转动进度条
	 */
	public void hindAboveLayout() {
		if (above_framlayout != null) {
			above_framlayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击重新加载
	 */
	private void reloadData(View v) {
		reload_layout = (LinearLayout) v.findViewById(R.id.reload_layout);
		reload_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The overlay is shown again because onPostExecute hides it once the new request
				// finishes.
				onRefresh(v);
				showAboveLayout();

			}
		});

	}
}
