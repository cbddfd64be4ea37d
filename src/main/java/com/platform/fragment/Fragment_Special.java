/*
 * Loads pages of special entries from a paged URL into a pull-to-refresh list. onCreate wraps
 * newsListEntities in a SpecialAdapter, and onCreateView builds the view once and starts the first
 * request. The list's refresh and next-page callbacks each start a getRecommendData task. The task
 * fetches off the UI thread, then on the UI thread replaces or extends newsListEntities and sets
 * the reload view, footer and above_framlayout.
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

import com.platform.adapter.SpecialAdapter;
import com.platform.entity.SpecialListEntity;
import com.platform.units.Constants;
import com.platform.units.MyGet_1;
import com.platform.units.ReturnList;
import com.platform.wallpaper.R;
import com.platform.widget.RefreshLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 里表的fragment
 *
 */
public class Fragment_Special extends Fragment implements
		RefreshLoadListView.OnRefreshOrLoadListener {

	private RefreshLoadListView listView;
	List<SpecialListEntity> newsListEntities = new ArrayList<SpecialListEntity>();
	private SpecialAdapter recommendAdapter;
	private LinearLayout above_framlayout;
	private int page = 0;
	private boolean refresh_commend = false;
	private LinearLayout reload_layout;
	public static String CurrentPage = "";
	private View fragmentView;

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics agent brackets each visit to this
		// screen.
		MobclickAgent.onPageStart("Fragment_Special");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_Special");
	}

    @Override
    public void onDestroyView() {
        // The cached root is returned again by onCreateView, so it must leave its old parent
        // first; a view with a parent cannot be attached elsewhere.
        super.onDestroyView();
        if(fragmentView!=null){
            ((ViewGroup)fragmentView.getParent()).removeView(fragmentView);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Built once per fragment instance; later calls reuse the view and do not start another
		// request.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(
					R.layout.base_listview_notitle, null);
			listView = (RefreshLoadListView) fragmentView
					.findViewById(R.id.base_xlistview);
			listView.setonRefreshListener(this);
			intiAboveLayout(fragmentView);
			showAboveLayout();
			reloadData(fragmentView);

			listView.setAdapter(recommendAdapter);
			getRecommend();
		}
		return fragmentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsListEntities.clear();
		recommendAdapter = new SpecialAdapter(getActivity(), newsListEntities);
	}

	private void reloadData(View v) {
		reload_layout = (LinearLayout) v.findViewById(R.id.reload_layout);
		reload_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A reload tap refreshes from page 0 and shows above_framlayout until the reply is
				// handled.
				onRefresh(v);
				showAboveLayout();
			}
		});
	}

	@Override
	public void onRefresh(View view) {
		// Example: after two next pages page is 2; refresh sets it to 0 and marks the reply to
		// replace the list rather than extend it.
		page = 0;
		refresh_commend = true;
		getRecommend();
		// Called right after the task starts, so the refresh indicator ends before data arrives.
		listView.onRefreshComplete();
	}

	@Override
	public void onNextPage(View view) {
		page++;
		refresh_commend = false;
		getRecommend();
	}

	private void getRecommend() {
		new getRecommendData().execute();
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

	public class getRecommendData extends AsyncTask<Object, Object, String> {
		// Taken when the action starts the task, so a later refresh or next page cannot change
		// the page this task asks for or whether its reply replaces the list.
		private final int requestPage = page;
		private final boolean requestRefresh = refresh_commend;

		@Override
		protected String doInBackground(Object... params) {
			// Constants.MYPAGE in the URL template is replaced by the page number as text.
			String url = Constants.w_special_list.replace(Constants.MYPAGE, requestPage + "");
			return MyGet_1.getResult(url);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null activity means the fragment is detached, so the reply is ignored.
			if (getActivity() == null) {
				return;
			}
			reload_layout.setVisibility(View.GONE);
			if (result != null) {
				// Cleared only after a non-null reply, so a failed refresh leaves the old entries
				// visible.
				if (requestRefresh) {
                    newsListEntities.clear();
                }
				List<SpecialListEntity> newsList = ReturnList.getSpecialList(result,getActivity());
                if (newsList != null&&newsList.size()!= 0) {
                    newsListEntities.addAll(newsList);
                    listView.onNextPageComplete();
                } else {
                    // An empty page shows the reload view only when the list holds nothing; the
                    // footer is removed and a toast is shown either way.
                    if (newsListEntities != null
                            && newsListEntities.size() == 0) {
                        reload_layout.setVisibility(View.VISIBLE);
                    } else {
                        reload_layout.setVisibility(View.GONE);
                    }
                    listView.removeFooterView();
                    Toast.makeText(getActivity(), "无更多数据",
                            Toast.LENGTH_SHORT).show();
                }
				// Runs after both branches, so a list cleared by a refresh is redrawn even when
				// the new page is empty.
				recommendAdapter.notifyDataSetChanged();
				hindAboveLayout();
			} else {
				// On a failed request the reload view appears only if nothing is loaded, e.g. the
				// first load; otherwise the loaded entries stay and only the footer goes.
				if (newsListEntities.size() == 0) {
					reload_layout.setVisibility(View.VISIBLE);
				} else {
					reload_layout.setVisibility(View.GONE);
				}
				listView.removeFooterView();
				hindAboveLayout();
			}
		}
	}
}
