/*
 * Application subclass that publishes itself through a static field, configures the global
 * ImageLoader once and starts analytics setup through JumpEventUtil. It also carries a
 * CategoryListEntity list between screens: a fragment stores the grid's items with setList before
 * starting ImagePagerActivity, and getList returns that same reference. getIns returns null until
 * onCreate has run.
 */
package com.platform.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.platform.entity.CategoryListEntity;
import com.platform.wallpaper.R;
import com.puad.util.JumpEventUtil;

import java.util.List;

public class App extends Application {
	/**
	 * Assigned in onCreate. It is static so that code anywhere in the process can reach the
	 * instance without a Context.
	 */
	static App app = null;
	/**
	 * Built in initImage and also installed as the loader's default options. It is public, so
	 * other classes can read it.
	 */
	public DisplayImageOptions options;
	ImageLoader imageLoader=null;
	
	public static App getIns() {
		return app;
	}
	
	/**
	 * Holds whatever setList last received, or null before that. The reference is kept as given,
	 * so later changes to the caller's list show up here.
	 */
	private List<CategoryListEntity> list;
	
	public List<CategoryListEntity> getList() {
		return list;
	}

	public void setList(List<CategoryListEntity> list) {
		this.list = list;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set here so that getIns works for every Activity or Fragment started after the
		// Application is created.
		app = this;
		initImage(getApplicationContext());//初始化imageLoader
		JumpEventUtil.intiUmengApp(getApplicationContext());//友盟
	}

	private void initImage(Context context) {
		// RGB_565 uses two bytes per pixel instead of four and drops alpha. IN_SAMPLE_POWER_OF_2
		// halves the size while the result stays at least the target size: a 2000-pixel image
		// shown at 600 pixels decodes at 1000.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 图片大小伸缩类型
				.showImageOnLoading(R.drawable.ic_empty) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_empty)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_error) // 设置图片加载/解码过程中错误时候显示的图片
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Two below-normal-priority threads run in LIFO order, so the newest requests load first.
		// Memory keeps one size per URI, held weakly so the GC can reclaim bitmaps.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPoolSize(2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5加密
				.memoryCache(new WeakMemoryCache())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		// ImageLoader refuses display calls until init has run, so it runs in
		// Application.onCreate.
		ImageLoader.getInstance().init(config); // 全局初始化此配置
	}
}
