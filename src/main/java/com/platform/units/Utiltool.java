/*
 * Sets the device wallpaper, shares text or images through the system chooser, and formats a
 * timestamp. setWallpaper starts a background thread that uses the image loader's disk-cache file
 * when one exists and otherwise downloads the image. Both paths, like setWallpaperSD, suggest the
 * device size to WallpaperManager, hand it the image, and post a success toast to the UI thread.
 * Failures are printed and swallowed, so no toast appears.
 */
package com.platform.units;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utiltool {
	/**
	 * 获取当前时间，格式：yyyyMMddHHmmss
	 * 
	 * @return
	 */
	public static String getCurrentTime() {
		// Yields 14 digits; a time of 3:05:09 pm ends in 150509.
		long datatime = System.currentTimeMillis();
		Date date = new Date(datatime);
		// "HH" is the 24-hour clock, so morning and afternoon times give different digits.
		SimpleDateFormat simple = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = simple.format(date);
		return time;
	}

	/**
	 * Downloads on the calling thread, so it must run off the UI thread; setWallpaper calls it
	 * from its worker thread.
	 */
	static void setWallpaperUrl(final Activity activity, String url,
			int deviceWidth, int deviceHeight) {
		WallpaperManager manager = WallpaperManager.getInstance(activity);
		manager.suggestDesiredDimensions(deviceWidth, deviceHeight);
		try {
			// The toast is posted only if setBitmap returns without throwing.
			manager.setBitmap(returnBitmap(url));
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "设置壁纸成功", Toast.LENGTH_SHORT)
							.show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the file the image loader cached for this URL; with an empty URL or no cached file
	 * it does nothing and shows no toast.
	 */
	static void setWallpaperDisc(final Activity activity, String url,
			int deviceWidth, int deviceHeight) {
		if (!TextUtils.isEmpty(url)) {
			File mFile = ImageLoader.getInstance().getDiskCache().get(url);
			if (mFile != null && mFile.exists()) {
				WallpaperManager manager = WallpaperManager
						.getInstance(activity);
				manager.suggestDesiredDimensions(deviceWidth, deviceHeight);
				try {
					FileInputStream in = new FileInputStream(mFile);
					manager.setStream(in);
					in.close();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "设置壁纸成功",
									Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same flow as setWallpaperDisc, but reads a file path on the device instead of a cache entry.
	 */
	public static void setWallpaperSD(final Activity activity, String path,
			int deviceWidth, int deviceHeight) {
		if (!TextUtils.isEmpty(path)) {
			File mFile = new File(path);
			if (mFile != null && mFile.exists()) {
				WallpaperManager manager = WallpaperManager
						.getInstance(activity);
				manager.suggestDesiredDimensions(deviceWidth, deviceHeight);
				try {
					FileInputStream in = new FileInputStream(mFile);
					manager.setStream(in);
					in.close();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "设置壁纸成功",
									Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A malformed URL leaves fileUrl null, so the second try fails and null is returned; any
	 * connection or decode failure also returns null.
	 */
	private static Bitmap returnBitmap(String img) {
		URL fileUrl = null;
		Bitmap bitmap = null;
		try {
			fileUrl = new URL(img);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) fileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
    /**
     * 分享内容
     * @param context
     * @param path
     */
	public static void shareText(Context context, String path) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, "点击链接进行查看\r\n"+path);
		shareIntent.setType("text/plain");
		// 设置分享列表的标题，并且每次都显示分享列表
		context.startActivity(Intent.createChooser(shareIntent, "分享到"));
	}

	/**
	 * 壁纸详情分享图片
	 * @param context 传入不为null
	 * @param url
	 */
	public static void setShare(Context context, String url) {
		// Shares the image file the loader cached for url, building the stream URI directly from
		// that cache entry.
		if (!TextUtils.isEmpty(url)) {
			Intent mShareIntent = new Intent(Intent.ACTION_SEND);
			mShareIntent.setType("image/*");
			mShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageLoader
					.getInstance().getDiscCache().get(url)));
			mShareIntent.setType("image/*");
			context.startActivity(Intent.createChooser(mShareIntent, "分享到"));
		}
	}

	/**
	 * 本地分享图片
	 * @param context 传入不为null
	 * @param filePath
	 */
	public static void setShareSD(Context context, String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			Intent mShareIntent = new Intent(Intent.ACTION_SEND);
			mShareIntent.setType("image/*");
			mShareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(filePath)));
			mShareIntent.setType("image/*");
			context.startActivity(Intent.createChooser(mShareIntent, "分享到"));
		}
	}

	/**
	 * Returns immediately, and each call starts a new thread, so repeated calls run concurrently.
	 */
	public static void setWallpaper(final Activity activity, final String url,
			final int deviceWidth, final int deviceHeight) {
		// 在子线程中设置壁纸,有缓存时用缓存文件,否则从网络获取
		new Thread() {
			@Override
			public void run() {
				// Checks the cache first so an already displayed image is reused without a network
				// request.
				File cached = ImageLoader.getInstance().getDiskCache().get(url);
				if (cached != null && cached.exists()) {
					setWallpaperDisc(activity, url, deviceWidth, deviceHeight);
				} else {
					setWallpaperUrl(activity, url, deviceWidth, deviceHeight);
				}
			}
		}.start();
	}

}
