/*
 * Holds shared Universal Image Loader display settings, returned as an unbuilt Builder so each
 * caller can add more before build.
 */
package com.bratarel.android.lib.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * ImageLoader的公共设置
 */
public class ImageLoaderUtil {

	/**
	 * 默认的图片显示设置：内存及磁盘缓存，按控件大小缩小，RGB_565 节省内存。
	 * 返回Builder，调用方可再追加设置后 build()。
	 */
	public static DisplayImageOptions.Builder getDefaultImageLoaderOptionBuilder() {
		// IN_SAMPLE_POWER_OF_2 halves the size while it stays at least the view size; for example,
		// 1000 pixels for a 300-pixel view decode at 500.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}
}
