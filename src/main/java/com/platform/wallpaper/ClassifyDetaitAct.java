/*
 * Shows one category's wallpapers as a three-column grid set as the header of a pull-to-refresh
 * list, fetching them page by page from a server address built from the category id and a page
 * number. onCreate reads the id and title from the intent, builds the grid header, shows the
 * loading overlay and starts the first fetch. A refresh resets the page to 0 and a next-page
 * request adds one, and each starts a new getRecommendData task. Each reply replaces or extends
 * items, the list behind the grid, then hides the overlay, or shows the reload panel when nothing
 * has loaded.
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
import com.platform.units.Constants;
import com.platform.units.IgaUtil;
import com.platform.units.MyGet_1;
import com.platform.units.NetUtil;
import com.platform.units.ReturnList;
import com.platform.widget.CalendarGridView;
import com.platform.widget.RefreshLoadListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetaitAct extends Activity implements
		RefreshLoadListView.OnRefreshOrLoadListener {

	private View ad_head;
	private CalendarGridView gridview;
	List<CategoryListEntity> newsListEntities = new ArrayList<CategoryListEntity>();
	/**
	 * Backs the grid adapter and grows with each fetched page. It is cleared by a refresh reply
	 * and handed to App before the pager opens, so a grid position is also a pager position.
	 */
	List<CategoryListEntity> items = new ArrayList<CategoryListEntity>();
	/**
	 * Zero-based page number put into the request address: 0 after a refresh, one more after each
	 * next-page request.
	 */
	private int page = 0;
	/**
	 * Tells the next task started whether its reply replaces items (true) or appends to them
	 * (false).
	 */
	private boolean refresh_commend = false;
	private LinearLayout above_framlayout;
	private LinearLayout reload_layout;

	private RefreshLoadListView listView;
	/**
	 * Set from the intent in onCreate; each screen keeps its own, so another category opened
	 * later does not change what this one requests.
	 */
	private String id = "";
	private String category_name = "";
	private CategoryAdapter recommendAdapter;
	private GalleryAdapter_ClassifyDetail adapter;
	private TextView tv_back_title;
	private ImageButton img_btn_back;

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ClassifyDetaitAct");
		MobclickAgent.onResume(this);
		IgaUtil.intiIgaOtherAct_OnResume(ClassifyDetaitAct.this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ClassifyDetaitAct");
		MobclickAgent.onPause(this);
		IgaUtil.intiIgaOtherAct_OnPause(ClassifyDetaitAct.this);
	}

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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Drops decoded images held in memory before this grid loads. Any exception from the cache
		// is swallowed, so the screen still opens.
		try {
			ImageLoader.getInstance().clearMemoryCache();
		} catch (Exception e) {
			
		}

		id = getIntent().getStringExtra("itemid");
		try {
			category_name = getIntent().getStringExtra("categoryname");
			// A missing "categoryname" extra becomes an empty string, and the title bar then shows
			// nothing.
			if (category_name == null) {
				category_name = "";
			}
		} catch (Exception e) {
		}

		View v = LayoutInflater.from(this).inflate(R.layout.base_listview, null);
		
		setContentView(v);
		PushAgent.getInstance(this).onAppStart();
		recommendAdapter = new CategoryAdapter(this, newsListEntities);
		adapter = new GalleryAdapter_ClassifyDetail(this, items);
		newsListEntities.clear();
		items.clear();
	
		listView = (RefreshLoadListView) v.findViewById(R.id.base_xlistview);
		listView.setonRefreshListener(this);

		tv_back_title = (TextView) findViewById(R.id.tv_title);

		if (category_name == null || "".equals(category_name)) {
			tv_back_title.setText("");
		} else {
			tv_back_title.setText(category_name);
		}

		img_btn_back = (ImageButton) findViewById(R.id.ibtn_back);
		img_btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// findView adds the grid header to listView, so it must run after listView is found.
		// reloadData must run before the first fetch starts, because every reply sets
		// reload_layout's visibility.
		findView(this);
		intiAboveLayout(v);
		showAboveLayout();
		reloadData(v);
		listView.setAdapter(recommendAdapter);
		getRecommend();
	}

	public void findView(final Context context) {
		ad_head = LayoutInflater.from(context).inflate(
				R.layout.headergridview, null);
		gridview = (CalendarGridView) ad_head
				.findViewById(R.id.hotfragment_showtitle_product);
		// Three columns with 1-pixel gaps, so the cells nearly touch.
		gridview.setNumColumns(3);
		gridview.setHorizontalSpacing(1);
        gridview.setVerticalSpacing(1);
		listView.addHeaderView(ad_head);
		listView.setHeaderDividersEnabled(false);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no connection, the tap only shows a toast and the pager is not opened.
				if (!NetUtil.isNetConnected(context)) {
					Toast.makeText(context, "亲，网速不给力~~", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(context, ImagePagerActivity.class);
					intent.putExtra("position", position);
					// The pager gets its images from the list stored in App. Only the index
					// travels in the intent, and since the grid has no header of its own, position
					// maps straight into items.
					App.getIns().setList(items);
					context.startActivity(intent);
				}
			}
		});

		//滚动监听,图片加载优化
		PauseOnScrollListener listener = new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true);
		gridview.setOnScrollListener(listener);
	}

	@Override
	public void onRefresh(View view) {
		page = 0;
		refresh_commend = true;
		getRecommend();
		// Marks the pull as done as soon as the task starts, not when its reply arrives.
		listView.onRefreshComplete();
	}

	@Override
	public void onNextPage(View view) {
		// Next page: refresh_commend is false, so the reply is appended to what is already shown.
		page++;
		refresh_commend = false;
		getRecommend();
	}

	private void getRecommend() {
		new getRecommendData().execute();
	}

	public class getRecommendData extends AsyncTask<Object, Object, String> {
		// Taken when the action starts the task, so a later refresh or next page cannot change
		// the page this task asks for or whether its reply replaces the list.
		private final int requestPage = page;
		private final boolean requestRefresh = refresh_commend;

		@Override
		protected String doInBackground(Object... params) {

			// Fills the template's Constants.ID and Constants.MYPAGE placeholders with the
			// category id and the page as text, so page 2 becomes "2". A null result from MyGet_1
			// is handled as a failed load in onPostExecute.
			String url = Constants.listclassifyId.replace(Constants.ID, id).replace(
					Constants.MYPAGE, requestPage + "");

			return MyGet_1.getResult(url);
		}

		@Override
		protected void onPostExecute(String result) {
			// The reload panel is hidden first and shown again below only if items is still empty.
			reload_layout.setVisibility(View.GONE);
			if (result != null) {

				// The clear happens only once a reply has arrived, so a refresh that gets null
				// keeps the old items on screen.
				if (requestRefresh) {
					/* 下拉刷新 */
					newsListEntities.clear();
					items.clear();
				}

				List<CategoryListEntity> newsList = ReturnList
						.getListClassifyId(result, ClassifyDetaitAct.this);
				// A non-empty page is appended. An empty one means no more data: the footer is
				// removed and a toast is shown. For example, a refresh that returns no entries
				// leaves items at size 0, so the reload panel appears.
				if (newsList != null && newsList.size() != 0) {
					items.addAll(newsList);
					listView.onNextPageComplete();
				} else {
					if (items != null && items.size() == 0) {
						reload_layout.setVisibility(View.VISIBLE);
					} else {
						reload_layout.setVisibility(View.GONE);
					}
					listView.removeFooterView();
					Toast.makeText(ClassifyDetaitAct.this, "无更多数据", Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
				hindAboveLayout();
			} else {
				// On a null reply nothing is cleared or added. The reload panel shows only when
				// nothing has loaded at all.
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

	public void intiAboveLayout(View view) {
		above_framlayout = (LinearLayout) view
				.findViewById(R.id.above_framlayout);
	}

	public void showAboveLayout() {
		// Null-guarded, so a layout without the overlay leaves these calls doing nothing.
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
				// Tapping the reload panel acts as a pull refresh (page 0, replace) and shows the
				// overlay again until the reply hides it.
				onRefresh(v);
				showAboveLayout();
			}
		});
	}
}
