/*
 * Wraps Environment calls for external storage: a check that it is mounted and the path of its
 * root.
 */
package com.bratarel.android.lib.utils;

import android.os.Environment;

/**
 * 外部存储卡（SD卡）的判断及路径
 */
public class SDCardUtil {

	/**
	 * SD卡是否已挂载可读写
	 */
	public static boolean SDCardExist() {
		// Read-only mounts fail this check, because only MEDIA_MOUNTED matches.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡根目录路径
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
