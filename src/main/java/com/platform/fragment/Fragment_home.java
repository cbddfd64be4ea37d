/*
 * Builds the home tab of the wallpaper screen: the layout is inflated once and cached, and two
 * AsyncTasks fetch a category list and a list of featured "special" entries. Categories fill a
 * grid whose clicks open ClassifyDetaitAct, while specials fill a header ViewPager, one indicator
 * dot per entry and the header title. A single-thread scheduler then auto-advances that pager
 * every 4 seconds by bumping currentPos and posting to a main-thread Handler. The entity lists are
 * handed to their adapters in onCreate, then cleared, refilled in place and announced with
 * notifyDataSetChanged. The host activity must implement OnItemSelectListener, because onAttach
 * casts it.
 */
package com.platform.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.platform.adapter.ClassifyAdapter_HomeClas;
import com.platform.adapter.GalleryAdapter_HomeRec;
import com.platform.adapter.HeaderVpAdapter;
import com.platform.entity.CategoryListEntity;
import com.platform.entity.ClassifyEntity;
import com.platform.entity.SpecialListEntityNew;
import com.platform.units.Constants;
import com.platform.units.MyGet_1;
import com.platform.units.NetUtil;
import com.platform.units.ReturnList;
import com.platform.wallpaper.ClassifyDetaitAct;
import com.platform.wallpaper.R;
import com.platform.widget.CalendarGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Fragment_home extends Fragment
{
	/**
	 * One gallery adapter per list below, each built in onCreate over its matching items list.
	 */
	GalleryAdapter_HomeRec adapter, adapter_por, adapter_new;
	List<CategoryListEntity> items = new ArrayList<CategoryListEntity>();
	List<CategoryListEntity> items_por = new ArrayList<CategoryListEntity>();
	List<CategoryListEntity> items_new = new ArrayList<CategoryListEntity>();

	
	/**
	 * Filled by getRecommendData_Classify; a grid click position indexes straight into this list.
	 */
	List<ClassifyEntity> classifyEntities = new ArrayList<ClassifyEntity>();
	private ClassifyAdapter_HomeClas classify_adapter;
	
	/**
	 * Created in onCreate and created again in intiHomeheader over the same newsListEntities, so
	 * the pager holds the second instance.
	 */
	private HeaderVpAdapter headerVpAdapter;
	List<SpecialListEntityNew> newsListEntities = new ArrayList<SpecialListEntityNew>();

	/**
	 * Cached root view, so inflation, view lookup and the first network load happen once per
	 * fragment instance.
	 */
	private View fragmentView;

	private FrameLayout headerviewpager_layout;
	private LinearLayout layout;
	private TextView textView;
	private ViewPager viewPager;
	private View home_scroll_layout;

	/**
	 * Page selected before the current one, used to switch its dot back to the normal drawable.
	 */
	private int oldPos = 0;
	/**
	 * volatile because CommandTask increments it on the scheduler thread while the main thread
	 * reads and writes it.
	 */
	private volatile int currentPos = 0;
	/**
	 * Recreated after each successful special load and shut down in onDestroy.
	 */
	private ScheduledExecutorService service;

	private OnItemSelectListener itemSelectListener;
	/**
	 * Loading overlay: shown on create and on reload, hidden when the special task finishes,
	 * whatever its outcome.
	 */
	private LinearLayout above_framlayout;

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("Fragment_home");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_home");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The cached view is still attached to the old container; removing it lets the next
		// onCreateView return it without a second parent.
		if (fragmentView != null)
		{
			((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (service != null)
		{
			// Stops further auto-advance ticks so CommandTask no longer posts to the handler after
			// the fragment is gone.
			service.shutdown();
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement OnItemSelectListener.
		itemSelectListener = (OnItemSelectListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Each list is cleared before its adapter is built, so every adapter starts empty and is
		// filled later by the tasks.
		items.clear();
		adapter = new GalleryAdapter_HomeRec(getActivity(), items);

		items_por.clear();
		adapter_por = new GalleryAdapter_HomeRec(getActivity(), items_por);

		items_new.clear();
		adapter_new = new GalleryAdapter_HomeRec(getActivity(), items_new);

		classifyEntities.clear();
		classify_adapter = new ClassifyAdapter_HomeClas(getActivity(),
				classifyEntities);

		newsListEntities.clear();
		headerVpAdapter = new HeaderVpAdapter(getActivity(), newsListEntities);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Only the first call builds and loads; later calls return the cached view, so switching
		// tabs does not refetch.
		if (fragmentView == null)
		{
			fragmentView = inflater.inflate(R.layout.fragment_home, null);
			findView(getActivity(), fragmentView);
			
			intiAboveLayout(fragmentView);
			showAboveLayout();
			
			reloadData(fragmentView);
			home_scroll_layout = fragmentView.findViewById(R.id.home_scroll_layout);
			
			// Without a network the content is hidden, but both requests still run, and a
			// non-empty response from either task makes it visible again.
			if(!NetUtil.isNetConnected(getActivity())){
				Toast.makeText(getActivity(), "亲，网速不给力~~", Toast.LENGTH_SHORT).show();
				home_scroll_layout.setVisibility(View.GONE);
			} else{
				home_scroll_layout.setVisibility(View.VISIBLE);
			}
			
			// Runs after every view lookup so the tasks' onPostExecute finds its targets.
			getRecommend();
		}
		return fragmentView;
	}

	// ---------------初始化视图---------------//
	public void findView(Context context, View v)
	{
		intiHomeheader(context, v);
		intiHomeClss(context,v);
	}

	// -------------推荐轮播图-------------//
	private void intiHomeheader(Context context, View v)
	{
		headerviewpager_layout = (FrameLayout) v
				.findViewById(R.id.headerviewpager_layout);
		layout = (LinearLayout) v.findViewById(R.id.homeheader_bottomlin);
		textView = (TextView) v.findViewById(R.id.homeheader_title);
		viewPager = (ViewPager) v.findViewById(R.id.homeheader_viewpager);
		headerVpAdapter = new HeaderVpAdapter(getActivity(), newsListEntities);
		viewPager.setAdapter(headerVpAdapter);
		// Position is reduced modulo the entry count before indexing titles and dots; with 6
		// entries, position 13 selects entry 1.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Keeps the timer in step with manual swipes so the next tick moves one page on
				// from here.
				currentPos = position;
				if (newsListEntities.size() > 0)
				{
					textView.setText(newsListEntities.get(position
							% newsListEntities.size()).getTitle());
					// The children of layout are the dots added in getRecommendData_Special, one
					// per entry, in the same order.
					layout.getChildAt(
							position % newsListEntities.size())
							.setBackgroundResource(R.drawable.yuan_pressed);
					layout.getChildAt(
							oldPos % newsListEntities.size())
							.setBackgroundResource(R.drawable.yuan_normal);
				}
				oldPos = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
	}
	
	/**
	 * Wires the category grid; a click reads the entity at the clicked position from
	 * classifyEntities.
	 */
	private void intiHomeClss(Context context, View v){
		CalendarGridView home_classify_grid = (CalendarGridView) v
				.findViewById(R.id.home_classify_grid);
		home_classify_grid.setAdapter(classify_adapter);
		home_classify_grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Checked at click time, not at setup, so a connection lost after loading still
				// blocks opening the detail screen.
				if (!NetUtil.isNetConnected(context)){
					Toast.makeText(context, "亲，网速不给力~~",Toast.LENGTH_SHORT).show();
				}else{					
					String itemid = classifyEntities.get(position).getId();
					String categoryname = classifyEntities.get(position).getName();
					// Entries with a null or empty id are ignored; otherwise the id and name go to
					// ClassifyDetaitAct under "itemid" and "categoryname".
					if(itemid!=null&&!"".equals(itemid))
					{
						Intent intent = new Intent(getActivity(),ClassifyDetaitAct.class);
						intent.putExtra("itemid", itemid);
						intent.putExtra("categoryname", categoryname);
						startActivity(intent);
					}
				}
			}

		});
	}
	
	// 异步加载分类和专题
	private void getRecommend()
	{
		// The two tasks update separate views and share no state except home_scroll_layout, so
		// either may finish first.
		new getRecommendData_Classify().execute();
		
		new getRecommendData_Special().execute();
	}
	
	/**
	 * Builds one indicator dot, space_5 square with space_3 side margins; flag true gives the
	 * normal drawable, false the pressed (selected) one.
	 */
	public View getView(boolean flag)
	{
		View view = new View(getActivity());
		int space_5 = (int) getResources().getDimension(R.dimen.space_5);
		int space_3 = (int) getResources().getDimension(R.dimen.space_3);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(space_5, space_5);
		params.setMargins(space_3, 0, space_3, 0);
		view.setLayoutParams(params);
		if (flag)
		{
			view.setBackgroundResource(R.drawable.yuan_normal);
		}else{
			view.setBackgroundResource(R.drawable.yuan_pressed);
		}
		return view;
	}
	
	/**
	 * Callback contract for the host activity; this fragment only stores the reference taken in
	 * onAttach.
	 */
	public interface OnItemSelectListener
	{
		public void onItemSelected(int position);
	}


	/**
	 * Runs on the scheduler thread, so it only moves the counter and lets the handler change the
	 * pager on the main thread.
	 */
	class CommandTask implements Runnable
	{
		@Override
		public void run()
		{
			currentPos++;
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, which is
	 * where setCurrentItem runs.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (viewPager != null)
			{
				// currentPos grows by one per tick with no wrap here; the adapter's page count
				// decides what that position shows.
				viewPager.setCurrentItem(currentPos);
			}
		};
	};
	
	public class getRecommendData_Classify extends
			AsyncTask<Object, Object, String>
	{
		@Override
		protected String doInBackground(Object... params)
		{	
			// Returns the raw response, which may be null, for parsing on the main thread.
			String url = Constants.classifyUrl;
			String jsonStr = MyGet_1.getResult(url);
			return jsonStr;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// A null response leaves the grid as it was.
			if (result != null)
			{
				List<ClassifyEntity> newsList = ReturnList.getClassifyList(
						result, getActivity());
				// Only a non-empty parse replaces the categories, so a failed reload keeps the
				// previous grid.
				if (newsList != null&&newsList.size() != 0){
					if(home_scroll_layout!=null){				
						home_scroll_layout.setVisibility(View.VISIBLE);
					}
					
					classifyEntities.clear();
					classifyEntities.addAll(newsList);
					classify_adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 专题-----------------------------------------------------开始
	 */

	public class getRecommendData_Special extends
			AsyncTask<Object, Object, List<SpecialListEntityNew>>
	{
		@Override
		protected List<SpecialListEntityNew> doInBackground(Object... params)
		{
			// Requests page 0 of the special list with limit 6, substituting the page placeholder
			// named by Constants.MYPAGE.
			String url_new = "http://api.wallpapers.example/api/mh/getSpecialWallpaper.php?&page=MYPAGE&limit=6"
					.replace(Constants.MYPAGE, "0");
			// Always returns a list, empty on any failure, so onPostExecute only needs the size
			// test.
			List<SpecialListEntityNew> list_Temporary = new ArrayList<SpecialListEntityNew>();
			
			String jsonStr_special = MyGet_1.getResult(url_new);
			if (jsonStr_special != null)
			{
				List<SpecialListEntityNew> newsList = ReturnList.getSpecialListNew(
						jsonStr_special, getActivity());
				if (newsList != null && newsList.size() != 0){
					list_Temporary.addAll(newsList);
				}
			} 
			return list_Temporary;
		}

		@Override
		protected void onPostExecute(List<SpecialListEntityNew> result)
		{
			// Hidden before the result check so the overlay also goes away when the load fails.
			hindAboveLayout();
			
			if (result != null && result.size() > 0){
				if(home_scroll_layout!=null){				
					home_scroll_layout.setVisibility(View.VISIBLE);
				}
				if(headerviewpager_layout!=null){
					headerviewpager_layout.setVisibility(View.VISIBLE);
				}
				// Replaced in place because headerVpAdapter holds this same list.
				newsListEntities.clear();
				newsListEntities.addAll(result);
				//下面圆点
				for (int i = 0; i < newsListEntities.size(); i++)
				{
					// Dot 0 starts selected and the title shows the entry for the pager's current
					// item, reduced modulo the entry count.
					if (i == 0)
					{
						layout.addView(getView(false));
						textView.setText(newsListEntities.get(viewPager.getCurrentItem()
								% newsListEntities.size()).getTitle());
					}
					else
					{
						layout.addView(getView(true));
					}
				}
				
				// Called after the list and dots are ready so the pager and dots agree.
				headerVpAdapter.notifyDataSetChanged();
				//图片轮播
				if (service != null)
				{
					service.shutdown();
				}
				service = Executors.newSingleThreadScheduledExecutor();
				// First tick after 4 seconds, then one every 4 seconds.
				service.scheduleAtFixedRate(new CommandTask(), 4, 4,TimeUnit.SECONDS);
			} else{
				// No entries: the whole header pager is hidden.
				if(headerviewpager_layout!=null){
					headerviewpager_layout.setVisibility(View.GONE);
				}
			}
		}
	}


	/**
	 * Rounds a uniform value in [0, max), so the result spans 0 to max inclusive; for max 5, 0 and
	 * 5 each come half as often as 1 to 4.
	 */
	public int getRandom(int max)
	{
		double num_percent = Math.random() * max;
		return (int) Math.round(num_percent);
	}
	
	public void intiAboveLayout(View view)
	{
		above_framlayout = (LinearLayout)view.findViewById(R.id.above_framlayout);
	}
	
	public void showAboveLayout()
	{
		if(above_framlayout!=null)
		{
			above_framlayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void hindAboveLayout()
	{
		if(above_framlayout!=null)
		{
			above_framlayout.setVisibility(View.GONE);
		}
	}
	
	private LinearLayout reload_layout;
	
	/**
	 * The reload row reruns both requests and shows the loading overlay again until the special
	 * task finishes.
	 */
	private void reloadData(View v){
		reload_layout = (LinearLayout) v.findViewById(R.id.reload_layout);
		reload_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				getRecommend();
				showAboveLayout();
			}
			
		});
	}
}
