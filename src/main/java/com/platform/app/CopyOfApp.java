/*
 * Application subclass that stores itself in a static field when created and initializes the
 * global ImageLoader with shared display options, two low-priority threads and debug logging. It
 * also carries a CategoryListEntity list through setList and getList, keeping the reference as
 * given. getIns returns null before onCreate runs.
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

import java.util.List;

/**
 * 功能：获取 Context  对象  
 */
public class CopyOfApp extends Application {
	/**
	 * Null until the platform creates this Application and onCreate assigns it.
	 */
	static CopyOfApp app = null;
	public DisplayImageOptions options;
	ImageLoader imageLoader=null;
	
	public static CopyOfApp getIns() {
		return app;
	}
	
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
		// Set first so that any code started after onCreate can reach the instance through getIns.
		app = this;
		initImage(getApplicationContext());
	}

	private void initImage(Context context) {
			
		// RGB_565 stores two bytes per pixel, half of ARGB_8888, and has no alpha.
		// considerExifParams rotates or flips images according to their EXIF orientation.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 图片大小伸缩类型
				.showImageOnLoading(R.drawable.ic_empty) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_empty)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_error) // 设置图片加载/解码过程中错误时候显示的图片
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// writeDebugLogs makes the loader log its tasks to Logcat. LIFO ordering serves the most
		// recent requests first, and WeakMemoryCache lets the GC reclaim cached bitmaps.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPoolSize(2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5加密
				.memoryCache(new WeakMemoryCache())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();

		// Display calls are refused until this has run, so it runs in Application.onCreate.
		ImageLoader.getInstance().init(config); // 全局初始化此配置
	}
}
