/*
 * Opens the connection with a 5-second connect and a 10-second read limit, buffers the whole body
 * before decoding it, and disconnects on every exit through finally.
 */
package com.platform.units;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求: GET 方式获取接口返回的文本
 */
public class MyGet_1 {
	/**
	 * 返回响应体(UTF-8),响应码不为200或请求失败时返回null
	 */
	public static String getResult(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// Decoding the full byte array at once keeps a multi-byte UTF-8 character split across
			// two 4096-byte reads intact.
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
