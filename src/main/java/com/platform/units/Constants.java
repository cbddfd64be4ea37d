/*
 * Central store of request URLs and the local storage folder. The page, id and limit values are
 * joined into the URL strings once, when the class is initialised, so the text of MYPAGE and ID
 * sits inside them as literal tokens. The strings are never rebuilt afterwards. FILE_ROOT is
 * derived from the external storage root.
 */
package com.platform.units;

import android.os.Environment;

import java.io.File;

public final class Constants {
	/**
	 * Page size used as the limit in listclassifyId and SEARCH; as a compile-time constant it is
	 * inlined into those strings.
	 */
	public static final int COUNT = 12;
	public static final String ID = "MYID";
	public static final String MYPAGE = "MYPAGE";
	/**
	 * Ends with "?" so query parameters can be appended directly.
	 */
	public static final String KEY_WORDS_NEW = "http://wallpaper-api.example/api/mh/getWallpaperSearch.php?";
	public static String classifyUrl = "http://wallpaper-api.example/api/mh/getWallpaperClassification.php";
	public static String listclassifyId ="http://wallpaper-api.example/api/mh/getClassificationlingWallpaper.php?id="+ID+"&page="+MYPAGE+"&limit="+COUNT;
	/**
	 * Not final, so any code may reassign it; the _home variants ask for 6 items per page, the
	 * others for 8.
	 */
	public static String Boutique = "http://wallpaper-api.example/api/mh/getWallpaperBoutique.php?&page="+MYPAGE+"&limit=8";
	public static String Boutique_home = "http://wallpaper-api.example/api/mh/getWallpaperBoutique.php?&page="+MYPAGE+"&limit=6";
	public static String hoturl = "http://wallpaper-api.example/api/mh/getPopularityWallpaper.php?&page="+MYPAGE+"&limit=8";
	public static String hoturl_home = "http://wallpaper-api.example/api/mh/getPopularityWallpaper.php?&page="+MYPAGE+"&limit=6";
	public static String newurl = "http://wallpaper-api.example/api/mh/getNewWallpaper.php?&page="+MYPAGE+"&limit=8";
	public static String newurl_home = "http://wallpaper-api.example/api/mh/getNewWallpaper.php?&page="+MYPAGE+"&limit=6";
	public static final String w_special_list = "http://wallpaper-api.example/api/mh/getSpecialWallpaper.php?&page="+MYPAGE+"&limit=8";
	public static final String w_special_list_home = "http://wallpaper-api.example/api/mh/getSpecialWallpaper.php?&page="+MYPAGE+"&limit=6";
	/**
	 * Ends with "z_id=", so the item id is appended as-is.
	 */
	public static final String w_special_detail = "http://wallpaper-api.example/api/mh/getSpecialWallpaperPicture.php?&z_id=";
	public static final String SEARCH = "http://wallpaper-api.example/api/mh/getSearchWallpaper.php?&limit="+COUNT;
	/**
	 * sdcard根目录
	 */
	private static final String SDCARD_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/";
	/**
	 * 文件目录
	 */
	public static final String FILE_ROOT = SDCARD_ROOT + File.separator + "jipin" + File.separator + "wallpaperr" + File.separator;
}
