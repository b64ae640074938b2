/*
 * Builds the path of a cache subdirectory, preferring the app's external cache while storage is
 * mounted.
 */
package com.bratarel.android.lib.utils;

import android.content.Context;

import java.io.File;

/**
 * Android 2.2（API 8）及以上的缓存目录
 */
public class AndroidExternalOverFroyoUtils {

	/**
	 * 取得缓存目录下的子目录：SD卡可用时用应用的外部缓存目录，否则用内部缓存目录。
	 *
	 * @param uniqueName 子目录名
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (SDCardUtil.SDCardExist()) {
			cacheDir = context.getExternalCacheDir();
		}
		// getExternalCacheDir can return null even when storage is mounted, so internal cache is
		// the fallback in that case too; the directory itself is not created here.
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir.getPath() + File.separator + uniqueName);
	}
}
