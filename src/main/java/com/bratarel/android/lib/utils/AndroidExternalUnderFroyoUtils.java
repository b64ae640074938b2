/*
 * Builds a cache subdirectory path by hand for platforms older than API 8, falling back to
 * internal cache when external storage is not mounted.
 */
package com.bratarel.android.lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Android 2.2（API 8）以下的缓存目录：系统没有 getExternalCacheDir，自行拼出 /Android/data/包名/cache
 */
public class AndroidExternalUnderFroyoUtils {

	/**
	 * 取得缓存目录下的子目录：SD卡可用时用SD卡上的应用缓存目录，否则用内部缓存目录。
	 *
	 * @param uniqueName 子目录名
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath;
		if (SDCardUtil.SDCardExist()) {
			// For example, a storage root of /mnt/sdcard and package a.b give
			// /mnt/sdcard/Android/data/a.b/cache; nothing is created on disk.
			cachePath = Environment.getExternalStorageDirectory().getPath()
					+ "/Android/data/" + context.getPackageName() + "/cache";
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return new File(cachePath + File.separator + uniqueName);
	}
}
