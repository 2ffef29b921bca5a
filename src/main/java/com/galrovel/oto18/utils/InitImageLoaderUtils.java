/*
 * Sets up the global Universal Image Loader singleton with a three-thread pool, one cached size
 * per image in memory, and default display options that also serve as a template for callers
 * wanting their own placeholder icon.
 */
package com.galrovel.oto18.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader 的初始化与默认显示选项
 */
public class InitImageLoaderUtils {

    /**
     * 初始化 ImageLoader(只初始化一次)
     */
    public static void getInstance(Context context) {
        // Makes repeated calls no-ops, so only the first context and configuration ever take
        // effect.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(getDefaultIconDisplayImageOptions(0))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 默认显示选项: 加载中、地址为空和加载失败时显示 defaultIcon
     */
    public static DisplayImageOptions getDefaultIconDisplayImageOptions(int defaultIcon) {
        // The same drawable id is used while loading, for an empty address and on failure; results
        // are cached in memory and on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultIcon)
                .showImageForEmptyUri(defaultIcon)
                .showImageOnFail(defaultIcon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
