package com.platform.units;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自己的方法
 * @Description 如辅助方法等
 */

public class ToolsUtilSelf {
	/**
	 * 从网络地址获取图片,响应码不为200时返回null
	 * @throws IOException 
	 * */
	public static Bitmap getBitmap(String imgUrl) throws IOException{
		URL url = new URL(imgUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);//设置超时间为5秒 
		conn.setRequestMethod("GET");
		// Only status 200 is decoded; any other code returns null, while network errors are thrown
		// to the caller.
		if (conn.getResponseCode() == 200) {
			//获得服务器响应的数据 
			InputStream inStream = conn.getInputStream(); 
			// 根据输入流创建一个Bitmap对象
			Bitmap bitmap = BitmapFactory.decodeStream(inStream);
			inStream.close();
			return bitmap;
		} else {
			conn.disconnect();
			return null;
		}
	}
	
	
	
	
	
	/**
	 * 按屏幕等比缩放图片后,取宽或高的0.7
	 * @param deviceWidth 设备宽,平时是根据设备设置
	 * @param deviceHeight 设备高
	 * @param picWidth 图片宽
	 * @param picHeight 图片高
	 * @param falg 1为宽,其他为高
	 * **/
	public static int setPicWidth(int deviceWidth,int deviceHeight,int picWidth,int picHeight,int falg){
		// Fits the picture inside the screen keeping its aspect ratio, then returns 0.7 of the
		// fitted width when falg is 1, otherwise 0.7 of the fitted height.
		float SCREEN_WIDTH=deviceWidth;//设备宽
		float SCREEN_HEIGHT=deviceHeight;//设备高
		float widthh=picWidth;
		float heightt=picHeight;
		// A zero picture size would divide by zero, so 0 is returned instead.
		if(picWidth==0||picHeight==0){
			return 0;
		}
		float widthRate=(SCREEN_WIDTH)/widthh;
		float heightRate=(SCREEN_HEIGHT)/heightt;
		int setwidth;
		int setheight;	
		// Fit by width if the scaled height fits; for example a 1080x1920 screen and a 500x500
		// picture gives 1080x1080, so falg 1 returns 756.
		if(widthRate*heightt<=SCREEN_HEIGHT){//比例 
			setwidth=deviceWidth;
			setheight=(int) (widthRate*heightt);
		}else{
			setwidth=(int) (heightRate*widthh);
			setheight=(int) (SCREEN_HEIGHT);
		}
		int sethg = (int) (setheight*0.7);
		int setwd = (int) (setwidth*0.7);
		if(falg==1){
			return setwd;
		}else{
			return sethg;
		}
	}

	
}
