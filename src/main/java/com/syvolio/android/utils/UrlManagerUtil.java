/*
 * Reads key-value settings once, when the class loads, from a properties file on the classpath,
 * and serves them as strings, ints or booleans with defaults the caller supplies. If reading fails
 * with an IOException, the error is logged and the empty table makes every lookup return its
 * default.
 */
package com.syvolio.android.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UrlManagerUtil {

	private static Properties properties = null;
	private static String LOG_TAG = "Config";

	static {
		InputStream in = null;
		try {
			properties = new Properties();
			in = UrlManagerUtil.class.getResourceAsStream("/res/raw/url.properties");
			properties.load(in);
		} catch (IOException ex) {
			LogUtil.e(LOG_TAG, "load url.properties error:" + ex);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * 获取字符串
	 */
	public static String getString(String key, String defaultValue) {
		String result = defaultValue;
		if (properties != null) {
			// A missing key or an empty value both give the default.
			result = properties.getProperty(key);
			if (TextUtils.isEmpty(result)) {
				result = defaultValue;
			}
		}
		return result;
	}

	/**
	 * 获取int
	 */
	public static int getInt(String key, int defaultValue) {
		int result = defaultValue;
		// The default is passed as a string, so a missing key parses back to the default itself.
		String value = getString(key, String.valueOf(defaultValue));
		if (!TextUtils.isEmpty(value)) {
			try {
				// Text that is not an int, such as "abc", is logged and the default is kept.
				result = Integer.valueOf(value);
			} catch (NumberFormatException ex) {
				LogUtil.e(LOG_TAG, "getInt值出错：" + ex);
			}
		}
		return result;
	}

	/**
	 * 获取boolean
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		boolean result = defaultValue;
		String value = getString(key, String.valueOf(defaultValue));
		if (!TextUtils.isEmpty(value)) {
			try {
				// Boolean.valueOf gives true only for "true" in any case; any other text gives
				// false, not the default.
				result = Boolean.valueOf(value);
			} catch (NumberFormatException ex) {
				LogUtil.e(LOG_TAG, "getBoolean值出错：" + ex);
			}
		}
		return result;
	}
}
