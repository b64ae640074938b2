/*
 * Base Application that stores itself in a static field on creation and, on the first
 * initApplication call, works out the log file path and configures the global image loader.
 * Subclasses extend createApplication for their own setup. The path helpers prefer external
 * storage and create cache directories with a .nomedia marker.
 */
package com.bratarel.android.lib.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bratarel.android.lib.utils.AndroidExternalOverFroyoUtils;
import com.bratarel.android.lib.utils.AndroidExternalUnderFroyoUtils;
import com.bratarel.android.lib.utils.AndroidVersionCheckUtils;
import com.bratarel.android.lib.utils.ImageLoaderUtil;
import com.bratarel.android.lib.utils.SDCardUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class TemplateApplication extends Application {
	
	/**
	 * Set in onCreate, so it stays null until the framework has created the application.
	 */
	public static TemplateApplication instance = null;
	
	protected String workingDir = "";
	
	private String appLogFile = null;
	
	private String errorMsg = null;
	
	private static final String DATA_DIR = "data/";
	private static final String LOG_DIR = "lianlian/log";
	private static final String LOG_FILENAME = "lianlian.log";
	
	/**
	 * initApplication sets this before calling createApplication, so any later call, even one made
	 * during setup, does nothing.
	 */
	protected boolean applicationInited = false; 
	

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * 初始化应用程序，仅执行一次
	 */
	public void initApplication() {
		if(!this.applicationInited)
		{
			applicationInited = true;
			createApplication();
		}
	}

	/**
	 * 由子类覆盖以初始化属于自己应用程序的东西
	 */
	protected String createApplication() {
		// A failure while preparing the log directory is printed and ignored so that image loader
		// setup still runs.
		try
		{
			// 初始化logging的日志文件路径
			initLoggingFile();
		}
		catch(Exception e)
		{
            e.printStackTrace();
		}
		
		// 初始化logging
		initLogging();
		
		// The LRU memory cache gets an eighth of the maximum heap; for a 256 MB heap (268435456
		// bytes) that is 33554432 bytes.
		long appMaxMemory = Runtime.getRuntime().maxMemory(); 
		System.out.println("系统可用内存=" + appMaxMemory);
		
	    DisplayImageOptions defaultOptions = ImageLoaderUtil.getDefaultImageLoaderOptionBuilder()
	                .build();
		
		// Three loader threads run below normal priority and take the newest queued task first.
		// Disc-cached files are named by an MD5 hash and capped at 1024x1024 as PNG; in-memory
		// bitmaps are capped at 512x512, one size per image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.discCacheFileCount(1000)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.memoryCache(new WeakMemoryCache())
		.memoryCache(new LruMemoryCache((int) (appMaxMemory / 8)))
		.threadPoolSize(3)
		.discCacheExtraOptions(1024, 1024, Bitmap.CompressFormat.PNG, 75, null)
		.defaultDisplayImageOptions(defaultOptions)
		.memoryCacheExtraOptions(512, 512).build();
		ImageLoader.getInstance().init(config);
		
		return null;
	}

	/**
	 * 由子类覆盖完成应用程序退出后的东西
	 */
	protected void exitApplication() {
	}
	
	/**
	 * Creates the directory with any missing parents, throwing a RuntimeException if that fails;
	 * an existing directory is left as is.
	 */
	private void makeDir(String dir)
	{
		File file = new File(dir);
		if(!file.exists()){
			if(!file.mkdirs())
			{
				throw new RuntimeException("无法创建目录[" + dir + "]");
			}
		}
	}
	
	/**
	 * 初始化logging
	 */
	private void initLogging()
	{
	}


	public String getWorkingDir() {
		return workingDir;
	}

	public void setWorkingDir(String workingDir) {
		this.workingDir = workingDir;
	}

	public String getAppLogFile() {
		return appLogFile;
	}

	public void setAppLogFile(String appLogFile) {
		this.appLogFile = appLogFile;
	}
	
	/**
	 * 获取外部存储中文件路径
	 * 
	 * @param fileRelativePath 文件相对路径
	 */
	public String getExternalStoragePath(String fileRelativePath) {
		// The returned path is neither checked nor created; without an SD card, "log/x.txt"
		// resolves under the system data directory.
		if(SDCardUtil.SDCardExist()) {
			return SDCardUtil.getSDCardPath() + File.separator + fileRelativePath;
		} else {
			System.out.println("外部存储卡不存在");
			return Environment.getDataDirectory() + File.separator + fileRelativePath;
		}
	}
	
	/**
	 * 获取数据缓存路径
	 */
	public String getDataCacheDir() {
		File diskCacheDir = null;
		if (AndroidVersionCheckUtils.hasFroyo()) {
			diskCacheDir = AndroidExternalOverFroyoUtils.getDiskCacheDir(getApplicationContext(), DATA_DIR);
		} else {
			diskCacheDir = AndroidExternalUnderFroyoUtils.getDiskCacheDir(getApplicationContext(), 
					DATA_DIR);
		}

		// The .nomedia marker is written only when the directory is first created, which keeps
		// media scanners out of it.
		if (!diskCacheDir.exists()) {
			diskCacheDir.mkdirs();
			try {
				new File(diskCacheDir,".nomedia").createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		String diskDir = diskCacheDir.getAbsolutePath();
		
		// Guarantees a trailing separator so callers can append a file name directly, e.g.
		// ".../data" becomes ".../data/".
		if(!diskDir.trim().endsWith(File.separator)) {
			diskDir = diskDir.trim() + File.separator;
		}
		
		return diskDir;
	}

	/**
	 * 生成存储logging日志文件
	 */
	private void initLoggingFile() {
		File logDir = null;
		if (AndroidVersionCheckUtils.hasFroyo()) {
			logDir = AndroidExternalOverFroyoUtils.getDiskCacheDir(getApplicationContext(), LOG_DIR);
		} else {
			logDir = AndroidExternalUnderFroyoUtils.getDiskCacheDir(getApplicationContext(), LOG_DIR);
		}

		if (!logDir.exists()) {
			logDir.mkdirs();
			try {
				new File(logDir, ".nomedia").createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		setAppLogFile(logDir.getAbsolutePath() + File.separator + LOG_FILENAME);
	}
	
}
