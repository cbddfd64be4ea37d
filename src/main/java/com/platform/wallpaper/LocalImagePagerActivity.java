/*
 * Pages through the shared picture list and passes each entry's getPicture_d() value to
 * Utiltool.setWallpaperSD and setShareSD rather than the network helpers. onCreate copies the list
 * from App.getIns().getList(), fills a one-based "current/total" counter and wires the buttons and
 * preview popup. Only then does it build a LocalImagePagerAdapter on the pager at the intent's
 * "position". The download button is hidden. Menu-key presses toggle the bottom bar with slide
 * animations, and analytics page tracking brackets resume and pause.
 */
package com.platform.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.adapter.LocalImagePagerAdapter;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.units.IgaUtil;
import com.platform.units.Utiltool;
import com.platform.widget.SelectPicPopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class LocalImagePagerActivity extends Activity {
	private TextView textView;
	private TextView textview_selection_bottom;
	ViewPager pager;
	/**
	 * Holds the activity's own copy of the shared list. Every button indexes it with
	 * pager.getCurrentItem().
	 */
	List<CategoryListEntity>list=new ArrayList<CategoryListEntity>();
	private LocalImagePagerAdapter imagePagerAdapter;
	public LinearLayout top_linearlyout,bottom_linearlyout;
	private ImageView viewpager_backima;
	private PopupWindow popWindow;
	private SelectPicPopupWindow menuWindow;
	private LinearLayout textview_selection_bottom_layout;
	/**
	 * Replaced by the real display size in onCreate, before any click can pass them to
	 * setWallpaperSD.
	 */
	int deviceWidth=480;
	int deviceHeight=480;
	private Animation animation_push_up_in;
    private Animation animation_push_up_out;
    private Animation animation_push_down_in;
    private Animation animation_push_down_out;
	
	/**
	 * The page name given to onPageStart must match onPageEnd in onPause for the analytics pairing
	 * to line up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LocalImagePagerActivity");
		MobclickAgent.onResume(this);
		IgaUtil.intiIgaOtherAct_OnResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LocalImagePagerActivity");
		MobclickAgent.onPause(this);
		IgaUtil.intiIgaOtherAct_OnPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// A failing cache clear is ignored so super.onDestroy() still runs.
		try{
		ImageLoader imageloader=ImageLoader.getInstance();
		imageloader.clearMemoryCache();
		}catch(Exception e){}
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// added makes Android throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		// Clears the in-memory image cache before the layout loads, and ignores any failure.
		try{
		ImageLoader imageloader=ImageLoader.getInstance();
		imageloader.clearMemoryCache();
		}catch (Exception e) { }
		setContentView(R.layout.beauty_ac_image_pager);	
		PushAgent.getInstance(this).onAppStart();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		deviceWidth=dm.widthPixels;
		deviceHeight=dm.heightPixels;
		intiAnim(this);

		// Zero when the caller sends no position.
		int pagerPosition=getIntent().getIntExtra("position", 0);
		if(list!=null){list.clear();}
	   // A null list leaves the copy empty, which makes the size check below close the activity.
	   List<CategoryListEntity> list_temporary=App.getIns().getList();
	   if(list_temporary!=null){list.addAll(list_temporary);}
        top_linearlyout=(LinearLayout)findViewById(R.id.top_layout);	
        // Starting both bars GONE means the first menu-key toggle slides the bottom bar in.
        top_linearlyout.setVisibility(View.GONE);     
        bottom_linearlyout=(LinearLayout)findViewById(R.id.bottom_layout);
        bottom_linearlyout.setVisibility(View.GONE);    
        viewpager_backima=(ImageView)findViewById(R.id.viewpager_backima);
        viewpager_backima.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});

		textView = (TextView) findViewById(R.id.textview_selection);	
		textview_selection_bottom = (TextView) findViewById(R.id.textview_selection_bottom);
		// Counter text is one-based: position 4 in a list of 9 shows "5/9".
		if (list!= null&&list.size() != 0)
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText((pagerPosition + 1) + "/" + list.size());
			
			textview_selection_bottom.setVisibility(View.VISIBLE);
			textview_selection_bottom.setText((pagerPosition + 1) + "/" + list.size());
			
		}else {
			textView.setVisibility(View.GONE);
			textview_selection_bottom.setVisibility(View.GONE);
			// finish() does not end onCreate, so the remaining setup still runs with the empty
			// list.
			finish();
			
		}
		textview_selection_bottom_layout=(LinearLayout) findViewById(R.id.textview_selection_bottom_layout);
	
		LinearLayout setbizhi=(LinearLayout) findViewById(R.id.setbizhi);		
		LinearLayout lockscreen=(LinearLayout) findViewById(R.id.lockscreen);		
		LinearLayout setshare=(LinearLayout) findViewById(R.id.setshare);		
		LinearLayout setdownload=(LinearLayout) findViewById(R.id.setdownload);
		// No download action is offered on this screen, so the button is hidden.
		setdownload.setVisibility(View.GONE);
		LinearLayout setpreview=(LinearLayout) findViewById(R.id.setpreview);		
		menuWindow = new SelectPicPopupWindow(LocalImagePagerActivity.this);
		// Brings back the three views hidden by the preview click once the popup closes.
		menuWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				textview_selection_bottom_layout.setVisibility(View.VISIBLE);
				bottom_linearlyout.setVisibility(View.VISIBLE);
				viewpager_backima.setVisibility(View.VISIBLE);
			}
		});

		 setpreview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                  
					textview_selection_bottom_layout.setVisibility(View.INVISIBLE);
					bottom_linearlyout.setVisibility(View.INVISIBLE);
					viewpager_backima.setVisibility(View.INVISIBLE);
					menuWindow.showAtLocation(findViewById(R.id.imagepager_layout), Gravity.CENTER, 0, 0);
				}
			});
		setbizhi.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
			try{
				// pager is only assigned further down, which works because clicks arrive after
				// onCreate. An index outside the list throws, and the exception is caught and
				// printed below.
				String path = list.get(pager.getCurrentItem()).getPicture_d();
				Utiltool.setWallpaperSD(LocalImagePagerActivity.this,path,deviceWidth, deviceHeight);
				if(popWindow!=null&&popWindow.isShowing()){
	        		 popWindow.dismiss();
	        	 }
			} catch (Exception e) {
				System.out.println("设置壁纸有问题" + e.getMessage());
			}
			}
		});
		lockscreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		 setshare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				
					try {						
						// Any failure here, such as an empty list, is ignored without feedback.
						String path = list.get(pager.getCurrentItem()).getPicture_d();
						Utiltool.setShareSD(LocalImagePagerActivity.this, path);
						 if(popWindow!=null&&popWindow.isShowing()){
			        		 popWindow.dismiss();
			        	 }
					} catch (Exception e) {
				
					}
				}
			});
		 
        pager = (ViewPager) findViewById(R.id.pager);       
		imagePagerAdapter = new LocalImagePagerAdapter(LocalImagePagerActivity.this,list,top_linearlyout,bottom_linearlyout,pager);
		pager.setAdapter(imagePagerAdapter);
		// The listener does not exist yet, so this jump does not run onPageSelected. The counter
		// set above already shows this position.
		pager.setCurrentItem(pagerPosition);		
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				
				// Refreshes both labels, one-based, on every page change. An empty list leaves
				// them untouched.
				if (list!= null&&list.size() != 0)
				{
					textView.setVisibility(View.VISIBLE);
					textView.setText((position + 1) + "/" + list.size());
					
					textview_selection_bottom.setVisibility(View.VISIBLE);
					textview_selection_bottom.setText((position + 1) + "/" + list.size());
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
		imagePagerAdapter.notifyDataSetChanged(); 
	}
	
	/**
	 * Returning false stops the options menu from appearing and turns the menu key into a
	 * bottom-bar toggle.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (bottom_linearlyout != null) { 
			bottomLayoutIfShow(bottom_linearlyout);
		}
		return false;
	}
	
	/**
	 * 底部显示模式
	 */
	public void bottomLayoutIfShow(LinearLayout mBottomlayout) {
		// INVISIBLE, the state left while the preview popup is open, matches neither branch, so a
		// toggle then does nothing.
		if (mBottomlayout.getVisibility() == View.GONE) {
			mBottomlayout.setVisibility(View.VISIBLE);
			mBottomlayout.startAnimation(animation_push_up_in);
		} else if (mBottomlayout.getVisibility() == View.VISIBLE) {
			mBottomlayout.setVisibility(View.GONE);
			mBottomlayout.startAnimation(animation_push_down_out);
		}
	}
	/**
	 * Runs in onCreate before any toggle can use the animations.
	 */
	private void intiAnim(Context mContext)
	{
		animation_push_up_in = AnimationUtils.loadAnimation(mContext,R.anim.push_up_in);
	    animation_push_up_out = AnimationUtils.loadAnimation(mContext,R.anim.push_up_out);
	    animation_push_down_in = AnimationUtils.loadAnimation(mContext,R.anim.push_down_in);
	    animation_push_down_out = AnimationUtils.loadAnimation(mContext,R.anim.push_down_out);
	}

}
