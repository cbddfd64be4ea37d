/*
 * Shows a grid of categories fetched from a URL and opens a detail screen for the tapped one.
 * onCreate builds the adapter over the shared classifyEntities list. onCreateView inflates the
 * view once, wires the loading overlay and the retry layout, and starts an AsyncTask whose
 * onPostExecute refills that same list and notifies the adapter. The built view is kept in
 * fragmentView and detached in onDestroyView, so a later onCreateView returns it without inflating
 * or fetching again.
 */
package com.platform.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.platform.adapter.ClassifyAdapter;
import com.platform.entity.ClassifyEntity;
import com.platform.units.Constants;
import com.platform.units.MyGet_1;
import com.platform.units.NetUtil;
import com.platform.units.ReturnList;
import com.platform.wallpaper.ClassifyDetaitAct;
import com.platform.wallpaper.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Classify extends Fragment {

	/**
	 * Shared with classify_adapter and changed only in place with clear and addAll, so the adapter
	 * sees each new result after notifyDataSetChanged.
	 */
	List<ClassifyEntity> classifyEntities = new ArrayList<ClassifyEntity>();
	private ClassifyAdapter classify_adapter;
	private View fragmentView;
	private GridView classify_gridview;
	private LinearLayout above_framlayout,reload_layout ;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_Classify");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_Classify");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing the cached view from its old parent lets onCreateView hand the same instance to
		// a new container.
		if (fragmentView != null) {
			((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call builds the view and starts a fetch; later calls reuse both.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.fragment_classify, null);
			classify_gridview  = (GridView) fragmentView.findViewById(R.id.classify_gridview);
			intiAboveLayout(fragmentView);
			showAboveLayout();
			reloadData(fragmentView);
			// classify_adapter is created in onCreate, which runs before onCreateView, so it is
			// set by this point.
			classify_gridview.setAdapter(classify_adapter);
			classify_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The grid has no header, so position indexes classifyEntities directly.
					String itemid = classifyEntities.get(position).getId();
					String categoryname = classifyEntities.get(position).getName();
					// An item with a null or empty id opens nothing.
					if (itemid != null && !"".equals(itemid)) {
						Intent intent = new Intent(getActivity(),
								ClassifyDetaitAct.class);
						intent.putExtra("itemid", itemid);
						intent.putExtra("categoryname", categoryname);
						startActivity(intent);
					}
				}
			});
			getRecommend();
		}                                       

		return fragmentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classifyEntities.clear();
		classify_adapter= new ClassifyAdapter(getActivity(),classifyEntities);
	}
	
	
	private void getRecommend() {
		new getRecommendData().execute();
	}

	public class getRecommendData extends AsyncTask<Object, Object, String> {

		@Override
		protected String doInBackground(Object... params) {
			String result = MyGet_1.getResult(Constants.classifyUrl);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// The fragment may be detached while the request runs; with no activity the view is
			// left as it is.
			if (getActivity() == null) {
				return;
			}
			reload_layout.setVisibility(View.GONE);
			// A non-empty reply always replaces the list, so an empty parse leaves the grid empty
			// and shows the toast.
			if (result != null && !"".equals(result)) {
					classifyEntities.clear();
				List<ClassifyEntity> classifyList = ReturnList.getClassifyList(result, getActivity());
				if (classifyList == null
						|| classifyList.size() == 0) {
					Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
				} else {
					classifyEntities.addAll(classifyList);
				}
				classify_adapter.notifyDataSetChanged();
			} else {
				// With no reply, a toast is shown when the network is up; the retry layout appears
				// only when it is down.
				if (NetUtil.isNetConnected(getActivity())) {
					Toast.makeText(getActivity(), "无数据",
							Toast.LENGTH_SHORT).show();
				} else {
					reload_layout.setVisibility(View.VISIBLE);
				}
			}
			// Every branch ends by hiding the loading overlay.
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
	private void reloadData(View v){
		reload_layout = (LinearLayout) v.findViewById(R.id.reload_layout);
		// A tap hides the retry layout, shows the overlay and fetches again.
		reload_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reload_layout.setVisibility(View.GONE);
				showAboveLayout();
				getRecommend();
			}
		});
	}
	
	
	
}
