/*
 * URL-encodes text for query strings, e.g. "a b&c" becomes "a+b%26c".
 */
package com.platform.units;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringFormat {
	/**
	 * 将字符串按UTF-8编码,用于拼接URL参数
	 */
	public static String toUtf8String(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
