/*
 * Lists items in a grid added as the header of a RefreshLoadListView, loading them page by page
 * from a web request. The view is inflated once, and its first load starts in onCreateView. A
 * refresh requests page 0 and replaces the items; reaching the end requests the next page and
 * appends it. Each getRecommendData task fetches in the background and, on the main thread, parses
 * the reply with ReturnList, updates items and toggles the progress and reload panels. A tapped
 * cell stores items in App and opens ImagePagerActivity at that position.
 */
package com.platform.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.platform.adapter.CategoryAdapter;
import com.platform.adapter.GalleryAdapter_Boutique;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.units.Constants;
import com.platform.units.MyGet_1;
import com.platform.units.NetUtil;
import com.platform.units.ReturnList;
import com.platform.wallpaper.ImagePagerActivity;
import com.platform.wallpaper.R;
import com.platform.widget.CalendarGridView;
import com.platform.widget.RefreshLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Boutique extends Fragment implements
		RefreshLoadListView.OnRefreshOrLoadListener {

	private GalleryAdapter_Boutique adapter;
	private RefreshLoadListView listView;
	private View fragmentView;
	private CategoryAdapter recommendAdapter;
	private CalendarGridView gridview;
	private View ad_head;
	List<CategoryListEntity> newsListEntities = new ArrayList<CategoryListEntity>();
	/**
	 * Backs the grid adapter. Pages are appended here, and the same object is passed to App when a
	 * cell is tapped.
	 */
	List<CategoryListEntity> items = new ArrayList<CategoryListEntity>();
	private LinearLayout reload_layout;
	/**
	 * Zero-based page number. onRefresh resets it to 0, and onNextPage increments it before
	 * requesting, so the first next-page request is page 1.
	 */
	private int page = 0;

	private LinearLayout above_framlayout;

	private boolean refresh_commend = false;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_Boutique"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_Boutique");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fragment view is reused across onCreateView calls, so it must leave its old parent
		// here. A view that still has a parent cannot be added to a new container.
		if (fragmentView != null) {
			ViewGroup parent = (ViewGroup) fragmentView.getParent();
			parent.removeView(fragmentView);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsListEntities.clear();
		items.clear();

		// The adapters wrap the lists by reference, so changes to items appear after
		// notifyDataSetChanged.
		recommendAdapter = new CategoryAdapter(getActivity(), newsListEntities);
		adapter = new GalleryAdapter_Boutique(getActivity(), items);

	}

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only the first call inflates and loads. Later calls return the existing view with its
		// items, and no new request is made.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.base_listview_notitle,
					null);
			listView = (RefreshLoadListView) fragmentView
					.findViewById(R.id.base_xlistview);

			listView.setonRefreshListener(this);

			findView(getActivity());

			intiAboveLayout(fragmentView);// 初始化progress
			showAboveLayout();
			// Must come before getRecommend, because the task's onPostExecute shows or hides
			// reload_layout.
			reloadData(fragmentView);
			listView.setAdapter(recommendAdapter);

			getRecommend();
		}

		return fragmentView;
	}

	public void findView(final Context context) {

		ad_head = LayoutInflater.from(context).inflate(
				R.layout.headergridview, null);
		gridview = (CalendarGridView) ad_head
				.findViewById(R.id.hotfragment_showtitle_product);

		listView.addHeaderView(ad_head);
		listView.setHeaderDividersEnabled(false);
		gridview.setAdapter(adapter);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!NetUtil.isNetConnected(context)) {
					Toast.makeText(context, "亲，网速不给力~~", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(context, ImagePagerActivity.class);
					intent.putExtra("position", position);
					// The pager receives only a position in the Intent. The list travels through
					// App, as the same object the grid displays.
					App.getIns().setList(items);
					context.startActivity(intent);
				}

			}
		});

		// 滚动时停止加载图片
		gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));

	}

	@Override
	public void onRefresh(View view) {
		// Page 0 with refresh_commend set makes the next reply replace the items. The pull
		// indicator is ended at once rather than when data arrives.
		page = 0;
		refresh_commend = true;
		getRecommend();
		listView.onRefreshComplete();
	}

	@Override
	public void onNextPage(View view) {
		page = page + 1;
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

			// Constants.MYPAGE in the URL is replaced by the page number, so page 3 requests "3".
			// MyGet_1 returning null is treated as failure in onPostExecute.
			String url = Constants.Boutique.replace(Constants.MYPAGE, requestPage + "");
			return MyGet_1.getResult(url);
		}

		@Override
		protected void onPostExecute(String result) {
			// Skips all UI work if the fragment was detached during the request, since getActivity
			// is then null.
			if (getActivity() == null) {
				return;
			}
			reload_layout.setVisibility(View.GONE);
			if (result != null) {
				// Clearing happens only once a reply exists, so a refresh that fails keeps the
				// current items on screen.
				if (requestRefresh) {
					newsListEntities.clear();
					items.clear();
				}
				List<CategoryListEntity> newsList = ReturnList
						.getListClassifyId(result, getActivity());
				// An empty or unparsed page ends paging: the footer is removed, a toast is shown,
				// and the reload panel appears only if items is empty.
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
					Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
				hindAboveLayout();
			} else {
				// On a failed request, the reload panel is shown only if nothing is listed.
				// Otherwise the existing items stay.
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
		if (above_framlayout != null)
			above_framlayout.setVisibility(View.VISIBLE);
	}

	public void hindAboveLayout() {
		if (above_framlayout != null)
			above_framlayout.setVisibility(View.GONE);
	}

	private void reloadData(View v) {
		reload_layout = (LinearLayout) v.findViewById(R.id.reload_layout);
		reload_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A tap on the reload panel refreshes from page 0 and shows the progress panel
				// until onPostExecute hides it.
				onRefresh(v);
				showAboveLayout();

			}
		});
	}

}
