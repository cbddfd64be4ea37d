/*
 * Shows the game tab as a ViewPager with a tab strip on top, labelled with the two titles in the
 * titles array. The pager's pages come from the fragments list, which onCreate clears and which is
 * passed to TabsPagerAdapter as it stands. Page start and end are reported to Umeng analytics on
 * resume and pause.
 */
package com.platform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.platform.adapter.TabsPagerAdapter;
import com.platform.wallpaper.R;
import com.platform.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Game extends Fragment
{

	private PagerSlidingTabStrip tabs;
	private ViewPager productPager;
	/**
	 * Page fragments for the adapter; their order must match the titles array.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fragments.clear();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("Game");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("Game");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflated without a parent and rebuilt on every onCreateView, unlike the cached view in
		// Fragment_home.
		View v = inflater.inflate(R.layout.game, null);
		findView(v, getActivity());
		return v;
	}

	public void findView(View v, Context context)
	{
		productPager = (ViewPager) v.findViewById(R.id.product_page_game);
		tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs_game);

		// Tabs stretch across the width; unselected text is gray and the selected text and 6-unit
		// indicator use lightgreen.
		tabs.setShouldExpand(true);
		tabs.setUnSelectTextColor(0xFF737373);
		tabs.setSelectTextColor(getResources().getColor(R.color.lightgreen));
		tabs.setIndicatorHeight(6);
		tabs.setIndicatorColor(getResources().getColor(R.color.lightgreen));
		// Converts 4dp to pixels for the gap between pages; at density 2.0 that is 8px.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());

		String[] titles = {"游戏排行", "游戏分类" };
		// The context must be a FragmentActivity, and pages are managed by the activity's fragment
		// manager, not a child manager.
		TabsPagerAdapter adapter = new TabsPagerAdapter(
				((FragmentActivity) context).getSupportFragmentManager(),
				titles, fragments);
		productPager.setAdapter(adapter);
		productPager.setPageMargin(pageMargin);
		tabs.setViewPager(productPager);

	}
}
