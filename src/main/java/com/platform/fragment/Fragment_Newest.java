/*
 * Loads pages of newest items from a URL and shows them in a grid placed as a header of a
 * RefreshLoadListView. Pull-to-refresh resets page to 0 and replaces the items, and next page adds
 * one and appends. Each AsyncTask copies page and refresh_commend when it is created, then parses
 * the reply into items, the list that GalleryAdapter draws in the header grid. Tapping a cell
 * passes items through the App singleton and opens ImagePagerActivity at that position. The view
 * is built once, kept in fragmentView and detached in onDestroyView for reuse.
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
import com.platform.adapter.GalleryAdapter;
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

public class Fragment_Newest extends Fragment implements
		RefreshLoadListView.OnRefreshOrLoadListener {
	private RefreshLoadListView listView;
	private LinearLayout above_framlayout, reload_layout;
	private View fragmentView;
	List<CategoryListEntity> newsListEntities = new ArrayList<CategoryListEntity>();
	private CategoryAdapter recommendAdapter;
	/**
	 * Shared with GalleryAdapter and later handed to App, so it is changed only in place with
	 * clear and addAll.
	 */
	List<CategoryListEntity> items = new ArrayList<CategoryListEntity>();
	private GalleryAdapter adapter;
	private CalendarGridView gridview;
	private View ad_head;
	/**
	 * Page number put into the request URL; 0 is the first page.
	 */
	private int page = 0;
	private boolean refresh_commend = false;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_Newest");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_Newest");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (fragmentView != null) {
			((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsListEntities.clear();
		items.clear();
		recommendAdapter = new CategoryAdapter(getActivity(), newsListEntities);
		adapter = new GalleryAdapter(getActivity(), items);
	}

	/**
	 * The header grid is built from the activity context rather than the inflater passed in.
	 */
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.base_listview_notitle,
					null);
			listView = (RefreshLoadListView) fragmentView
					.findViewById(R.id.base_xlistview);
			listView.setonRefreshListener(this);
			// findView adds the grid as a list header, so it needs listView assigned first, and it
			// runs before setAdapter.
			findView(getActivity());
			intiAboveLayout(fragmentView);
			showAboveLayout();
			reloadData(fragmentView);
			listView.setAdapter(recommendAdapter);
			getRecommend();
		}
		return fragmentView;
	}

	public void findView(final Context context) {
		ad_head = LayoutInflater.from(context).inflate(R.layout.headergridview,
				null);
		gridview = (CalendarGridView) ad_head
				.findViewById(R.id.hotfragment_showtitle_product);
		listView.addHeaderView(ad_head);
		listView.setHeaderDividersEnabled(false);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no network a toast is shown and nothing opens.
				if (!NetUtil.isNetConnected(context)) {
					Toast.makeText(context, "亲，网速不给力~~", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(context,
							ImagePagerActivity.class);
					// The grid adapter is built over items, so the cell position is also the index
					// into the list handed to App.
					intent.putExtra("position", position);
					// The whole list goes through the App singleton rather than the intent, and
					// the pager reads it from there.
					App.getIns().setList(items);
					context.startActivity(intent);
				}
			}
		});
		// Image loading pauses while the grid scrolls and while it flings, the two true flags.
		gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
	}

	@Override
	public void onRefresh(View view) {
		// After pages 0 to 2 are loaded page is 2; a refresh sets it back to 0 and marks the reply
		// to replace the items.
		page = 0;
		refresh_commend = true;
		getRecommend();
		// Reported complete as soon as the task starts, not when the reply arrives.
		listView.onRefreshComplete();
	}

	@Override
	public void onNextPage(View view) {
		// From page 0 this asks for page 1 and keeps the flag false, so page 1's items are
		// appended after page 0's.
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
			String pageNumber = String.valueOf(requestPage);
			// String.replace swaps every occurrence of the MYPAGE token; with requestPage 2 the
			// token becomes "2".
			String url = Constants.newurl.replace(Constants.MYPAGE, pageNumber);
			String result = MyGet_1.getResult(url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (getActivity() == null) {
				return;
			}
			reload_layout.setVisibility(View.GONE);
			// Only a null reply takes the failure branch; any other reply, even an empty one, is
			// parsed.
			if (result != null) {
				// The old items are cleared only once a reply has arrived, so a failed refresh
				// leaves them on screen.
				if (requestRefresh) {
					newsListEntities.clear();
					items.clear();
				}
				List<CategoryListEntity> newsList = ReturnList.getListClassifyId(
						result, getActivity());
				if (newsList == null || newsList.size() == 0) {
					// An empty page shows the retry layout only when nothing is loaded; an empty
					// refresh leaves size 0 and shows it, while an empty next page after earlier
					// items keeps it hidden and only shows the toast.
					if (items != null && items.size() == 0) {
						reload_layout.setVisibility(View.VISIBLE);
					} else {
						reload_layout.setVisibility(View.GONE);
					}
					listView.removeFooterView();
					Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT)
							.show();
				} else {
					items.addAll(newsList);
					listView.onNextPageComplete();
				}
				adapter.notifyDataSetChanged();
				hindAboveLayout();
			} else {
				// On a failed request there is no toast, and the retry layout shows only if no
				// items are loaded.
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
				// A retry starts a full refresh from page 0 and then shows the loading overlay.
				onRefresh(v);
				showAboveLayout();
			}
		});
	}

}
