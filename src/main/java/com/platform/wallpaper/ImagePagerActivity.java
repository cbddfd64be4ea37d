/*
 * Shows a full-screen, swipeable pager of the pictures returned by App.getIns().getList(),
 * starting at the intent's "position" extra, with a "current/total" counter in two labels.
 * onCreate copies the shared list into the activity's own list and wires the wallpaper, share,
 * download and preview buttons. Only after that does it build the adapter and pager. Each button
 * reads the entry at pager.getCurrentItem() and passes its getPicture_d() value on. The bottom bar
 * starts hidden and is toggled with animations from onPrepareOptionsMenu. Analytics calls bracket
 * onResume and onPause, and the image loader's memory cache is cleared on create and destroy.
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
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.platform.adapter.ImagePagerAdapter;
import com.platform.app.App;
import com.platform.entity.CategoryListEntity;
import com.platform.units.IconLoadUtil;
import com.platform.units.IgaUtil;
import com.platform.units.NetUtil;
import com.platform.units.Utiltool;
import com.platform.widget.SelectPicPopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends Activity {  
	private TextView textView;
	private TextView textview_selection_bottom;
	
	ViewPager pager;
	/**
	 * Filled in onCreate and handed to the adapter. The counter and every button index into it
	 * with the pager's current item.
	 */
	List<CategoryListEntity>list=new ArrayList<CategoryListEntity>();
	private ImagePagerAdapter imagePagerAdapter;
	public LinearLayout top_linearlyout,bottom_linearlyout;
	private ImageView viewpager_backima;
	private PopupWindow popWindow;
	private SelectPicPopupWindow menuWindow;
	private LinearLayout textview_selection_bottom_layout;
	/**
	 * These are placeholders until onCreate reads the real display size, which is then passed to
	 * the wallpaper call.
	 */
	int deviceWidth=480;
	int deviceHeight=480;
	private Animation animation_push_up_in;
    private Animation animation_push_up_out;
    private Animation animation_push_down_in;
    private Animation animation_push_down_out;
	
	/**
	 * Page start and resume here pair with page end and pause in onPause, so the page name must
	 * match in both.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ImagePagerActivity");
		MobclickAgent.onResume(this);
		IgaUtil.intiIgaOtherAct_OnResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ImagePagerActivity");
		MobclickAgent.onPause(this);
		IgaUtil.intiIgaOtherAct_OnPause(this);
	}
	 
	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// Any failure while clearing the cache is swallowed so it cannot stop super.onDestroy()
		// from running.
		try{
		ImageLoader imageloader=ImageLoader.getInstance();
		imageloader.clearMemoryCache();
		}catch(Exception e){}
		super.onDestroy();
	}
	 
	 
	/**
	 * 初始化界面相关
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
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
	
		// Defaults to 0 when the caller sends no position.
		int pagerPosition=getIntent().getIntExtra("position", 0);
		if(list!=null){list.clear();}
		  // Copying into the activity's own list means later changes to the returned list do not
		  // change what the pager or counter sees. A null result leaves the list empty.
		  List<CategoryListEntity> list_temporary=App.getIns().getList();
	       if(list_temporary!=null){list.addAll(list_temporary);}
		
        top_linearlyout=(LinearLayout)findViewById(R.id.top_layout);	
        // Both bars start GONE, so the first toggle in bottomLayoutIfShow slides the bottom bar
        // in.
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
		// The counter is one-based: position 0 in a list of 12 pictures shows "1/12".
		if (list!= null&&list.size() != 0)
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText((pagerPosition + 1) + "/" + list.size());
			
			textview_selection_bottom.setVisibility(View.VISIBLE);
			textview_selection_bottom.setText((pagerPosition + 1) + "/" + list.size());
			
		}else {
			textView.setVisibility(View.GONE);
			textview_selection_bottom.setVisibility(View.GONE);
			// finish() does not return from onCreate, so the rest of the setup still runs against
			// the empty list before the activity closes.
			finish();
			
		}
		textview_selection_bottom_layout=(LinearLayout) findViewById(R.id.textview_selection_bottom_layout);
	
		LinearLayout setbizhi=(LinearLayout) findViewById(R.id.setbizhi);		
		LinearLayout lockscreen=(LinearLayout) findViewById(R.id.lockscreen);		
		LinearLayout setshare=(LinearLayout) findViewById(R.id.setshare);		
		LinearLayout setdownload=(LinearLayout) findViewById(R.id.setdownload);
		LinearLayout setpreview=(LinearLayout) findViewById(R.id.setpreview);		
		menuWindow = new SelectPicPopupWindow(ImagePagerActivity.this);
		// Restores the three views that the preview click hides, however the popup is dismissed.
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
					// The popup is centered over the root layout with no offset.
					menuWindow.showAtLocation(findViewById(R.id.imagepager_layout), Gravity.CENTER, 0, 0);
				}
			});
		setbizhi.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
			try{
				// pager is assigned further down, but clicks can only arrive after onCreate, so it
				// is set by then. An out-of-range index throws, and the exception is caught and
				// only printed.
				String url = list.get(pager.getCurrentItem()).getPicture_d();
				Utiltool.setWallpaper(ImagePagerActivity.this,url,deviceWidth, deviceHeight);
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
						// Any exception here, including an index into an empty list, is swallowed
						// and nothing is shown to the user.
						String url = list.get(pager.getCurrentItem()).getPicture_d();						
						Utiltool.setShare(ImagePagerActivity.this, url);
						 if(popWindow!=null&&popWindow.isShowing()){
			        		 popWindow.dismiss();
			        	 }
					} catch (Exception e) {
				
					}
				}
			});
		 setdownload.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
            
					// Without a connection only a short toast appears and nothing is fetched.
					if (!NetUtil.isNetConnected(ImagePagerActivity.this))
	            	{
	                	 Toast.makeText(ImagePagerActivity.this, "检查网络设置", Toast.LENGTH_SHORT).show();  	
	            	}else {   				
	    			   try{   				
	    				   String url=list.get(pager.getCurrentItem()).getPicture_d();
            			   
	     				    IconLoadUtil.downloadAdIcon(ImagePagerActivity.this, url);
                         
	        			} catch (Exception e) {
						  
	        			}
	    				
					}
				}
			});
				
        pager = (ViewPager) findViewById(R.id.pager);       
		// The adapter receives both bars and the pager as well as the list.
		imagePagerAdapter = new ImagePagerAdapter(ImagePagerActivity.this,list,top_linearlyout,bottom_linearlyout,pager);
		pager.setAdapter(imagePagerAdapter);
		// This runs before the change listener is attached, so the initial position does not fire
		// onPageSelected. That is why the counter text was set by hand above.
		pager.setCurrentItem(pagerPosition);		
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				
				// position is the zero-based index of the new page. The counter text is updated for
				// both the top and bottom labels.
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
	 * Returning false keeps the options menu from appearing, so the menu key only toggles the
	 * bottom bar.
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
		// Only GONE and VISIBLE toggle. An INVISIBLE bar, as left while the preview popup is open,
		// stays as it is.
		if (mBottomlayout.getVisibility() == View.GONE) {
			mBottomlayout.setVisibility(View.VISIBLE);
			mBottomlayout.startAnimation(animation_push_up_in);
		} else if (mBottomlayout.getVisibility() == View.VISIBLE) {
			mBottomlayout.setVisibility(View.GONE);
			mBottomlayout.startAnimation(animation_push_down_out);
		}
	}
	/**
	 * Loads the four push animations once in onCreate so each toggle can reuse them.
	 */
	private void intiAnim(Context mContext)
	{
		animation_push_up_in = AnimationUtils.loadAnimation(mContext,R.anim.push_up_in);
	    animation_push_up_out = AnimationUtils.loadAnimation(mContext,R.anim.push_up_out);
	    animation_push_down_in = AnimationUtils.loadAnimation(mContext,R.anim.push_down_in);
	    animation_push_down_out = AnimationUtils.loadAnimation(mContext,R.anim.push_down_out);
	}
	 
}
