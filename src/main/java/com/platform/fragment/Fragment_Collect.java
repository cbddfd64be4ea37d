/*
 * Lists saved items read from a local database through ApplicationNameDao, shown in a
 * RefreshLoadListView. onResume, pull-to-refresh, next page and the retry layout all start the
 * same background query, and each sets refresh_commend to true first, so every result replaces
 * newsListEntities, which recommendAdapter draws from. The view is built once in onCreateView,
 * kept in fragmentView and detached in onDestroyView for reuse.
 */
package com.platform.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.platform.adapter.CategoryAdapter;
import com.platform.database.ApplicationNameDao;
import com.platform.entity.CategoryListEntity;
import com.platform.wallpaper.R;
import com.platform.widget.RefreshLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Collect extends Fragment implements
		RefreshLoadListView.OnRefreshOrLoadListener {
	public static String CurrentPage = "";
	private RefreshLoadListView listView;
	private LinearLayout above_framlayout, reload_layout;
	private View fragmentView;
	private CategoryAdapter recommendAdapter;
	private int page = 0;
	private boolean refresh_commend = false;
	/**
	 * Shared with recommendAdapter and changed only in place, so notifyDataSetChanged is enough to
	 * redraw.
	 */
	List<CategoryListEntity> newsListEntities = new ArrayList<CategoryListEntity>();

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_Collect");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_Collect");
		// Querying on each resume keeps the list in step with saved items changed while this
		// screen was away.
		refresh_commend = true;
		getRecommend();
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (fragmentView != null) {
			((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.base_listview_notitle,
					null);
			listView = (RefreshLoadListView) fragmentView
					.findViewById(R.id.base_xlistview);
			listView.setonRefreshListener(this);
			intiAboveLayout(fragmentView);
			showAboveLayout();
			reloadData(fragmentView);
			listView.setAdapter(recommendAdapter);
			listView.removeFooterView();
			getRecommend();
		}
		return fragmentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsListEntities.clear();
		recommendAdapter = new CategoryAdapter(getActivity(), newsListEntities);
	}

	private void reloadData(View v) {
		reload_layout = (LinearLayout) v.findViewById(R.id.reload_layout);
		reload_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs the same reload as pull-to-refresh and then brings the loading overlay back
				// up.
				onRefresh(v);
				showAboveLayout();
			}
		});
	}

	@Override
	public void onRefresh(View view) {
		// Resets paging and marks the next result as a replacement before starting the query.
		page = 0;
		refresh_commend = true;
		getRecommend();
		// Reported complete as soon as the task starts, not when the query finishes.
		listView.onRefreshComplete();
	}

	@Override
	public void onNextPage(View view) {
		page = page + 1;
		// The flag is true here as well, so a next-page result replaces the list rather than
		// adding to it.
		refresh_commend = true;
		getRecommend();
	}

	private void getRecommend() {
		new getRecommendData().execute();
	}

	public class getRecommendData extends
			AsyncTask<Object, Object, List<CategoryListEntity>> {

		@Override
		protected List<CategoryListEntity> doInBackground(Object... params) {

			// The DAO and its query run on the background thread; only onPostExecute touches
			// views.
			ApplicationNameDao applicationNameDao = new ApplicationNameDao(
					getActivity());
			List<CategoryListEntity> list = applicationNameDao.query();
			return list;
		}

		@Override
		protected void onPostExecute(List<CategoryListEntity> result) {
			// The fragment may be detached while the query runs; with no activity the view is left
			// as it is.
			if (getActivity() == null) {
				return;
			}
			reload_layout.setVisibility(View.GONE);
			// refresh_commend is read when the task finishes, so it is the value at that moment
			// that decides whether to clear.
			if (refresh_commend) {
				newsListEntities.clear();
			}
			List<CategoryListEntity> newsList = result;
			// An empty result shows the retry layout only if the list is now empty; after a clear
			// with zero rows, size 0 makes it visible and the toast is shown.
			if (newsList == null || newsList.size() == 0) {
				if (newsListEntities != null
						&& newsListEntities.size() == 0) {
					reload_layout.setVisibility(View.VISIBLE);
				} else {
					reload_layout.setVisibility(View.GONE);
				}
				listView.removeFooterView();
				Toast.makeText(getActivity(), "当前无收藏，快去收藏您喜欢的漫画吧",
						Toast.LENGTH_SHORT).show();

			} else {
				newsListEntities.addAll(newsList);
				listView.removeFooterView();
			}
			// Redraws and hides the overlay on both branches.
			recommendAdapter.notifyDataSetChanged();
			hindAboveLayout();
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

}
