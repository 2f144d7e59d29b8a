/*
 * Sets up the global Universal Image Loader singleton once, when the application process starts.
 * Devices older than Honeycomb get a lighter configuration. Any exception thrown during setup is
 * caught and printed, so application start continues even if the loader is left unconfigured.
 */
package com.quaretra.pendulumclock;

import android.app.Application;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class LiveWallpaperApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // A failure here is only printed, so later image loads run against whatever state the
        // loader was left in.
        try {
            initImageLoaderConfiguration();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * init image loader config
     */
    private void initImageLoaderConfiguration() {
        ImageLoaderConfiguration config;
        // Below Honeycomb the loader uses one worker thread, a weak-reference memory cache and
        // debug logging. Newer devices keep the library's default pool size and memory cache. Both
        // branches keep one cached size per image, name disk files by MD5 and cap the disk cache
        // at 100 files.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .threadPoolSize(1)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .memoryCache(new WeakMemoryCache())
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs()
                    .diskCacheFileCount(100)
                    .build();
        } else {
            config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCacheFileCount(100)
                    .build();
        }
        // The ImageLoader singleton has to be initialised before any display call, which is why
        // this runs in the application's onCreate, ahead of every activity.
        ImageLoader.getInstance().init(config);
    }
}
