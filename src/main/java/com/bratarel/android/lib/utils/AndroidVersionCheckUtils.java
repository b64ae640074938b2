/*
 * Compares the running SDK level with FROYO so callers can branch by platform level.
 */
package com.bratarel.android.lib.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class AndroidVersionCheckUtils {

	/**
	 * 是否为Android 2.2（API 8）及以上
	 */
	public static boolean hasFroyo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}
}
