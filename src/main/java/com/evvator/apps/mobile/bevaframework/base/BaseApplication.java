/*
 * Sets up process-wide state when the application starts: it records the running instance, reads
 * the package's version code and name into static fields, keeps the activity manager, and
 * configures the shared ImageLoader with a disk cache in a per-package directory. Other code reads
 * these statics and the singleton, so they hold their defaults until onCreate has run. When
 * ChanelUtil reports the "XIAOMI" channel, the MiStat statistics SDK is also initialized.
 */
package com.evvator.apps.mobile.bevaframework.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.belnomex.bevatv.log.LoggerConfig;
import com.evvator.apps.mobile.bevaframework.util.ChanelUtil;
import com.evvator.apps.mobile.bevaframework.util.DavikActivityManager;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.File;

public class BaseApplication extends MultiDexApplication {
    public String TAG = getClass().getSimpleName();

    public static String mAppName = "beva";
    public static String mDownloadPath = "/";
    public static int mNetWorkState;
    public static int mVersionCode;
    public static String mVersionName;
    public static int download_limit;
    public static int ad_show_interval;
    public static DavikActivityManager activityManager = null;
    /**
     * Set first thing in onCreate; getInstance returns null until the system has created the
     * application object.
     */
    private static BaseApplication mInstance = null;

    public static BaseApplication getInstance()
    {
    	return mInstance;
    }
    
    
    @Override
    public void onCreate() {
        mInstance = this;
        LoggerConfig.setConfig(Log.DEBUG);
        initLocalVersion();
        activityManager = DavikActivityManager.getScreenManager();
        
        // Replaces the "beva" default with the package name, so each package built from this code
        // gets its own image cache folder below.
        mAppName = getApplicationInfo().packageName;
        
        // The directory must exist before UnlimitedDiskCache is pointed at it; mkdirs also creates
        // missing parents, and its result is not checked.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
        		"beva/" + mAppName + "/image_cache");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		
		// 小米
		if("XIAOMI".equals(ChanelUtil.getUmengChannel())) {
			MiStatInterface.initialize(getApplicationContext(), "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", ChanelUtil.getUmengChannel());
			MiStatInterface.setUploadPolicy(0, 0L);
		}
		
		//创建配置过的DisplayImageOption对象
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)    
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		    
		// Decoded images are capped at 1280x720 and use RGB_565, two bytes per pixel instead of
		// four for ARGB_8888. LIFO ordering serves the most recently requested images first, five
		// threads share the work at below-normal priority, and only one size of each image is kept
		// in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCacheExtraOptions(1280, 720)
				.diskCacheExtraOptions(1280, 720, null)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(defaultOptions)
				.writeDebugLogs()
				.build();
		
		// The library requires this init before any display call, so it runs during application
		// start.
		ImageLoader.getInstance().init(config);
		
		Log.i(TAG, "onCreate");
    }

    public void initLocalVersion() {
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),
                    16384);
            mVersionCode = pinfo.versionCode;
            mVersionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    public DavikActivityManager getActivityManager() {
        return activityManager;
    }

}
