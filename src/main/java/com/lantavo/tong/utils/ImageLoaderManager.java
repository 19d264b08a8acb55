/*
 * Wraps the global Universal-Image-Loader through a lazily created, synchronized instance holding
 * two option sets, both of which cache in memory and on disk. The head-icon set shows
 * default_header while loading, for an empty URI and on failure. Each display call sets up the
 * loader on first use with the default configuration and the application context from PageManager.
 * It may also rewrite the URL to ask for a width-limited image.
 */
package com.lantavo.tong.utils;

import android.widget.ImageView;

import com.lantavo.tong.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载（Universal-Image-Loader）
 */
public class ImageLoaderManager {
	private static ImageLoaderManager instance;

	private final DisplayImageOptions mHeadOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_header)
			.showImageForEmptyUri(R.drawable.default_header)
			.showImageOnFail(R.drawable.default_header)
			.cacheInMemory(true)
			.cacheOnDisk(true).build();
	private final DisplayImageOptions mImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true).build();

	public static synchronized ImageLoaderManager getInstance() {
		if (instance == null) {
			instance = new ImageLoaderManager();
		}
		return instance;
	}

	private static ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			// Set up lazily, so display calls work even when nothing initialised the loader
			// earlier.
			loader.init(ImageLoaderConfiguration.createDefault(PageManager.getInstance().getApplicationContext()));
		}
		return loader;
	}

	/**
	 * 七牛的图片按宽度(dp)取缩略图
	 */
	private static String buildUrl(String url, int widthDp) {
		// A null or empty URL becomes null, which the loader handles as an empty URI, so head
		// icons then show default_header.
		if (url == null || url.equals("")) {
			return null;
		}
		// Only URLs containing the checked host and a positive width are rewritten. A widthDp of 0
		// or less keeps the original URL.
		if (widthDp > 0 && url.contains(".qiniudn.com/")) {
			int px = DisplayUtil.dip2px(PageManager.getInstance().getApplicationContext(), widthDp);
			// The width is converted to px first. For example, widthDp 50 at density 2 on a URL
			// without "?" appends "?imageView/2/w/100", while a URL that already contains "?" gets
			// "/imageView/2/w/100".
			return url + (url.contains("?") ? "/" : "?") + "imageView/2/w/" + px;
		}
		return url;
	}

	/**
	 * 头像，没有时显示默认头像
	 */
	public void displayImageForHeadIcon(String url, ImageView imageView, int widthDp) {
		loader().displayImage(buildUrl(url, widthDp), imageView, mHeadOptions);
	}

	public void displayImage(String url, ImageView imageView, int widthDp) {
		loader().displayImage(buildUrl(url, widthDp), imageView, mImageOptions);
	}
}
