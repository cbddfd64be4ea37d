/*
 * Lists the image files directly inside Constants.FILE_ROOT, without looking into subfolders.
 */
package com.platform.units;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class GetLocalList {
	/**
	 * 已下载壁纸目录(Constants.FILE_ROOT)中图片文件的路径,按文件名排序
	 */
	public static ArrayList<String> getImagePathList() {
		ArrayList<String> list = new ArrayList<String>();
		File[] files = new File(Constants.FILE_ROOT).listFiles();
		// listFiles returns null when the folder is missing or unreadable, which gives an empty
		// list.
		if (files == null) {
			return list;
		}
		Arrays.sort(files);
		for (File file : files) {
			// Lower-casing makes the extension test case-insensitive, so PHOTO.JPG counts.
			String name = file.getName().toLowerCase();
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
					|| name.endsWith(".png"))) {
				list.add(file.getAbsolutePath());
			}
		}
		return list;
	}
}
