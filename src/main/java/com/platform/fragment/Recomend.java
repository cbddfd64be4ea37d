/*
 * Hosts the recommend area as four tabs (home, boutique, popular, newest) in a ViewPager with a
 * tab strip, plus a search bar that opens SearchAct. The page fragments are created once in
 * onCreate, in the same order as the tab titles, and the pager is wired in onCreateView.
 * selectCurrentItem lets other code switch tabs once the view exists.
 */
package com.platform.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.platform.adapter.TabsPagerAdapter;
import com.platform.wallpaper.R;
import com.platform.wallpaper.SearchAct;
import com.platform.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Recomend extends Fragment
{
	private PagerSlidingTabStrip tabs;
	private ViewPager productPager;
	/**
	 * Filled by init in onCreate; index order must match the titles array in findView.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Filled in onCreate, not onCreateView, so recreating the view reuses the same fragment
		// instances.
		init();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("Recomend");
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("Recomend");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.recommend, null);
		findView(v, getActivity());
		
		LinearLayout home_search_title_layout = (LinearLayout)v.findViewById(R.id.home_search_title_layout);
		home_search_title_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getActivity(),SearchAct.class));
			}
		});
		
		return v;
	}

	private void init()
	{
		// Index 0 is the home tab that later onCreateView calls return from its own cached view.
		fragments.add(new Fragment_home());
		fragments.add(new Fragment_Boutique());
		fragments.add(new Fragment_Popular());
		fragments.add(new Fragment_Newest());
	}

	public void findView(View v, Context context)
	{
		productPager = (ViewPager) v.findViewById(R.id.product_page);
		tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
		tabs.setShouldExpand(true);
		tabs.setUnSelectTextColor(0xFF737373);
		tabs.setSelectTextColor(getResources().getColor(R.color.lightgreen));
		tabs.setIndicatorHeight(6);
		tabs.setIndicatorColor(getResources().getColor(R.color.lightgreen));
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		
		// Titles index-align with fragments: position 0 is home, 3 is newest.
		String[] titles = {"首页","精品", "最热", "最新" };
		// Requires a FragmentActivity host and uses its fragment manager for the pages.
		TabsPagerAdapter adapter = new TabsPagerAdapter(((FragmentActivity) context)
				.getSupportFragmentManager(), titles, fragments);
		productPager.setAdapter(adapter);
		productPager.setPageMargin(pageMargin);
		tabs.setViewPager(productPager);

	}
	
	/**
	 * Does nothing before onCreateView sets productPager, and swallows any exception, so callers
	 * get no failure signal.
	 */
	public void selectCurrentItem(int index){
		try{
			if(productPager!=null){
				productPager.setCurrentItem(index);
			}
		}catch(Exception e){}
	}
}
