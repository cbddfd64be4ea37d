/*
 * Downloads an image on a new thread, saves it as a JPEG in Constants.FILE_ROOT and reports
 * success or failure with a toast on the activity's UI thread.
 */
package com.platform.units;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class IconLoadUtil {
	/**
	 * 在子线程中下载图片并保存到 Constants.FILE_ROOT,结果以toast提示
	 */
	public static void downloadAdIcon(final Activity activity, final String url) {
		new Thread() {
			@Override
			public void run() {
				boolean saved = false;
				try {
					Bitmap bitmap = ToolsUtilSelf.getBitmap(url);
					if (bitmap != null) {
						File dir = new File(Constants.FILE_ROOT);
						dir.mkdirs();
						FileOutputStream out = new FileOutputStream(new File(dir,
								Utiltool.getCurrentTime() + ".jpg"));
						// Quality 100 is the highest JPEG setting; saved stays false on a null
						// bitmap or any exception.
						saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String message = saved ? "下载成功,已保存到" + Constants.FILE_ROOT : "下载失败";
				// Toasts must be shown on the UI thread, hence the hop back from the worker.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
}
