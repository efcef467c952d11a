/*
 * Sets up the universal image loader once: images are cached in memory and on disk by default, in
 * an unlimited disk cache. It must run before ImageLoader displays anything.
 */
package com.lorvovo.ruiyan.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 图片加载器初始化
 */
public class ImageLoaderConfig {

	/**
	 * @param cacheDir 磁盘缓存目录(相对 SD 卡)
	 */
	public static void initImageLoader(Context context, String cacheDir) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, cacheDir)))
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}
}
