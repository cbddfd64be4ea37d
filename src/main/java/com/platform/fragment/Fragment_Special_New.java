/*
 * Loads pages of special entries into a pull-to-refresh list, using its own layout,
 * SpecialAdapterNew and ReturnList.getSpecialListNew with the same URL template as the older
 * special list. onCreate wraps newsListEntities in the adapter, and onCreateView builds the view
 * once and starts the first request. Refresh and next-page callbacks each start a getRecommendData
 * task. Its reply, handled on the UI thread, replaces or extends the list and sets the reload
 * view, footer and above_framlayout.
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

import com.platform.adapter.SpecialAdapterNew;
import com.platform.entity.SpecialListEntityNew;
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
public class Fragment_Special_New extends Fragment implements
		RefreshLoadListView.OnRefreshOrLoadListener {

	private RefreshLoadListView listView;
	List<SpecialListEntityNew> newsListEntities = new ArrayList<SpecialListEntityNew>();
	private SpecialAdapterNew recommendAdapter;
	private LinearLayout above_framlayout;
	private int page = 0;
	private boolean refresh_commend = false;
	private LinearLayout reload_layout;
	public static String CurrentPage = "";
	private View fragmentView;

	@Override
	public void onResume() {
		super.onResume();
		// Records under the same page name as Fragment_Special, so the analytics agent counts both
		// screens as one page.
		MobclickAgent.onPageStart("Fragment_Special");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_Special");
	}

    @Override
    public void onDestroyView() {
        // The same root is handed out again by onCreateView, so it must first be removed from its
        // old parent, since a view cannot have two.
        super.onDestroyView();
        if(fragmentView!=null){
            ((ViewGroup)fragmentView.getParent()).removeView(fragmentView);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// The view is built once per fragment instance; reuse skips inflation and the first
		// request.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(
					R.layout.fragment_special_new, null);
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
		recommendAdapter = new SpecialAdapterNew(getActivity(), newsListEntities);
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
		// Example: page 3 after three next pages; refresh returns it to 0 and marks the reply to
		// replace the list.
		page = 0;
		refresh_commend = true;
		getRecommend();
		// The indicator is ended immediately, before the asynchronous reply arrives.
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
			// Same template as Fragment_Special, with Constants.MYPAGE replaced by the page number
			// as text.
			String url = Constants.w_special_list.replace(Constants.MYPAGE, requestPage + "");
			return MyGet_1.getResult(url);
		}

		@Override
		protected void onPostExecute(String result) {
			// A detached fragment has no activity, so the reply is dropped.
			if (getActivity() == null) {
				return;
			}
			reload_layout.setVisibility(View.GONE);
			if (result != null) {
				// The list is cleared only after a non-null reply, so a failed refresh keeps the
				// old entries.
				if (requestRefresh) {
                    newsListEntities.clear();
                }
				List<SpecialListEntityNew> newsList = ReturnList.getSpecialListNew(result,getActivity());
                if (newsList != null&&newsList.size()!= 0) {
                    newsListEntities.addAll(newsList);
                    listView.onNextPageComplete();
                } else {
                    // An empty page shows the reload view only if the list is empty; the footer is
                    // removed and a toast is shown either way.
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
				// Redraws after both branches, so a cleared list with an empty new page is shown
				// empty.
				recommendAdapter.notifyDataSetChanged();
				hindAboveLayout();
			} else {
				// A failed request shows the reload view only when nothing is loaded; otherwise
				// the entries stay and only the footer is removed.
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
