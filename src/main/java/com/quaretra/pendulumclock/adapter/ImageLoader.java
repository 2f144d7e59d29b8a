/*
 * Wraps the Universal Image Loader singleton behind static methods and supplies cached
 * DisplayImageOptions presets. init must hand the library its configuration before any display or
 * cache call, since all of them go through the library's getInstance(). Each preset getter builds
 * its options on first call, keeps them in a static field and returns that same object afterwards.
 * Below Honeycomb the presets decode to exact size with no memory cache and no EXIF handling;
 * otherwise they subsample by whole factors, cache in memory and on disk, and honour EXIF. Display
 * calls given null options fall back to getDefaultDisplayOptions.
 */
package com.quaretra.pendulumclock.adapter;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quaretra.grandfatherclock.R;

public final class ImageLoader {

    /**
     * Read once when the class loads; every preset getter branches on it.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * The four option fields start null, are filled lazily by their own getters and are never
     * reset.
     */
    private static DisplayImageOptions defaultOptions;

    private static DisplayImageOptions defaultOptions2;

    private static DisplayImageOptions iconGiftOptions;

    private static DisplayImageOptions iconArticleOptions;


    /**
     * Exceptions from the three-argument overload are printed and swallowed, so callers need no
     * try block.
     */
    public static void displayImage(String uri, ImageView imageView)  {
        try {
            displayImage(uri, imageView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DisplayImageOptions getDisplayIconGift() {
        if (iconGiftOptions == null) {
            // The gift placeholder covers loading, empty URIs and failures; a loaded image fades
            // in over 500 ms and is cached in memory and on disk.
            iconGiftOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_gift_placeholder)
                    .showImageForEmptyUri(R.drawable.ic_gift_placeholder)
                    .showImageOnFail(R.drawable.ic_gift_placeholder).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(500)).build();
        }

        return iconGiftOptions;
    }

    public static void init(ImageLoaderConfiguration configuration) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration);
    }


    /**
     * Unlike the other display overloads, this one lets exceptions reach the caller.
     */
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) throws Exception {
        // Null options select the default preset rather than the library's own defaults.
        if (options != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options);
        } else {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, getDefaultDisplayOptions());
        }
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                                    SimpleImageLoadingListener listener) {
        try {
            // Same null fallback as the three-argument overload; the listener receives the
            // library's loading callbacks, and any exception is printed instead of thrown.
            if (options != null) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
            } else {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                        .displayImage(uri, imageView, getDefaultDisplayOptions(), listener);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static DisplayImageOptions getDefaultDisplayOptions() {
        if (defaultOptions == null) {
            // On older versions EXACTLY decodes to the view's size, and memory caching and EXIF
            // rotation are off. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a
            // 100 by 100 bitmap takes 20,000 bytes instead of 40,000, with no transparency.
            if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                defaultOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.loading_tile_loading)
                        .showImageOnFail(R.drawable.loading_tile_error)
                        .showImageForEmptyUri(R.drawable.loading_tile_error)
                        .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).cacheInMemory(false)
                        .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();


            } else {
                // IN_SAMPLE_INT shrinks by whole-number factors: a 2000-pixel-wide image shown in
                // a 500-pixel view is decoded at factor 4, giving 500 pixels.
                defaultOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.loading_tile_loading)
                        .showImageOnFail(R.drawable.loading_tile_error)
                        .showImageForEmptyUri(R.drawable.loading_tile_error)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return defaultOptions;
    }

    /**
     * Built on first call and cached; the launcher icon shows while loading and on failure.
     */
    public static DisplayImageOptions getIconArticleDisplayOptions() {
        if (iconArticleOptions == null) {
            // Matches the default preset except for the loading and failure images; an empty URI
            // still shows the error tile.
            if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                iconArticleOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_launcher)
                        .showImageOnFail(R.drawable.ic_launcher)
                        .showImageForEmptyUri(R.drawable.loading_tile_error)
                        .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).cacheInMemory(false)
                        .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();


            } else {
                iconArticleOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_launcher)
                        .showImageOnFail(R.drawable.ic_launcher)
                        .showImageForEmptyUri(R.drawable.loading_tile_error)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return iconArticleOptions;
    }

    /**
     * Built on first call and cached, with the loading tiles as placeholders.
     */
    public static DisplayImageOptions getDefaultDisplayOptions2() {
        if (defaultOptions2 == null) {
            if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                // Same settings as getDefaultDisplayOptions but held in its own field, so the two
                // getters return different objects.
                defaultOptions2 = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.loading_tile_loading)
                        .showImageOnFail(R.drawable.loading_tile_error)
                        .showImageForEmptyUri(R.drawable.loading_tile_error)
                        .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).cacheInMemory(false)
                        .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
            } else {
                defaultOptions2 = new DisplayImageOptions.Builder().
                        showImageOnLoading(R.drawable.loading_tile_loading)
                        .showImageOnFail(R.drawable.loading_tile_error).showImageForEmptyUri(R.drawable.loading_tile_error)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }


        return defaultOptions2;
    }

    public static void clearDiskCache() {
        try {
            // Failures while clearing are printed and ignored, so this call never throws.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
