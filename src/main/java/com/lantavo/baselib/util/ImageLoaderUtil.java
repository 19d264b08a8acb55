/*
 * A lazily created singleton whose constructor sets up Universal Image Loader once, for the whole
 * app. The display methods first rewrite the URL with an optional width parameter. They then pass
 * it to ImageLoader with one of two option sets and a listener. PageUtil must already hold a
 * context before the first getInstance call, because both the constructor and buildImageUrl read
 * it.
 */
package com.lantavo.baselib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lantavo.baselib.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoaderUtil {
    /**
     * The field is volatile so that another thread never sees a partly built instance during
     * double-checked locking.
     */
    private static volatile ImageLoaderUtil instance;
    /**
     * A single listener that every call without its own listener shares.
     */
    private ImageLoadingListener displayListener = new AnimateFirstDisplayListener();
    /**
     * The same drawable shows while loading, for an empty URI and on failure. Images are cached
     * both in memory and on disk.
     */
    DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.background_corner_ablack)
            .showImageForEmptyUri(R.drawable.background_corner_ablack)
            .showImageOnFail(R.drawable.background_corner_ablack)
            .cacheInMemory(true)
			.cacheOnDisk(true).build();
    /**
     * Used by the corner methods. Its builder calls match defaultDisplayOptions.
     */
    DisplayImageOptions cornerDisplayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.background_corner_ablack)
            .showImageForEmptyUri(R.drawable.background_corner_ablack)
            .showImageOnFail(R.drawable.background_corner_ablack)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 单例模式 创建对象
     */
    public static ImageLoaderUtil getInstance(){
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building an instance.
        if(instance == null){
            synchronized (ImageLoaderUtil.class){
                if(instance == null){
                    instance= new ImageLoaderUtil();
                }
            }
        }
        return instance;
    }

	/**
	 * 拼接imageUrl
	 * */
	private String buildImageUrl(String imageUrl, int maxWidth){
		// Adds a width parameter only when maxWidth > 0 and ".qiniudn.com/" is found past index 0.
		// Otherwise the URL is returned unchanged.
		StringBuffer picPath=new StringBuffer(imageUrl);
		if(maxWidth>0&&picPath.indexOf(".qiniudn.com/")>0){//如果是七牛的照片就进行剪裁
			picPath.append(picPath.indexOf("?")>0?"/":"?");
			picPath.append("imageView/2/w/");
			picPath.append(DisplayUtil.dpToPx(PageUtil.getInstance().getContext(), maxWidth));
		}
		return picPath.toString();
	}
    //---------------------------------------------------------------------------------
    //初始化
    //---------------------------------------------------------------------------------
    private ImageLoaderUtil(){
        // The constructor runs once, so the global ImageLoader is initialised once. The setup uses
        // 3 threads at priority NORM_PRIORITY - 2 = 3, a 10 MB LRU memory cache (10,485,760 bytes)
        // and a 50 MB disk cache. Cache files are named by MD5 hash, and the queue is LIFO, so the
        // most recently requested image loads first.
        ImageLoaderUtil.initImageLoader(PageUtil.getInstance().getContext());
    }

    /**
     * 初始化图片加载
     * @param context
     */
    private static void initImageLoader(Context context) {
        //配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .memoryCacheSize(10 * 1024 * 1024)
                .threadPoolSize(3)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        //初始化ImageLoader
        ImageLoader.getInstance().init(config);
    }



    //---------------------------------------------------------------------------------
    //普通图片
    //---------------------------------------------------------------------------------
    public void displayImage(String imageUrl, ImageView imageView, int maxWidth) {
        // Uses the shared displayListener with the default options.
        displayImageWithListener(imageUrl,imageView,maxWidth,displayListener);
    }

    public void displayImageWithListener(String imageUrl, ImageView imageView, int maxWidth,ImageLoadingListener displayListener) {
        ImageLoader.getInstance().displayImage(buildImageUrl(imageUrl,maxWidth), imageView, defaultDisplayOptions,displayListener);
    }


    //---------------------------------------------------------------------------------
    //圆角图片
    //---------------------------------------------------------------------------------

    public void displayImageWithCorner(String imageUrl, ImageView imageView, int maxWidth){
        displayCornerImageWithListener(imageUrl,imageView,maxWidth,displayListener);
	}

    /**
     * The caller's listener replaces the shared one, so the bitmap gets set here only if that
     * listener sets it.
     */
    public void displayCornerImageWithListener(String imageUrl, ImageView imageView, int maxWidth,ImageLoadingListener displayListener){
		ImageLoader.getInstance().displayImage(buildImageUrl(imageUrl,maxWidth), imageView, cornerDisplayOptions,displayListener);
	}
    //---------------------------------------------------------------------------------
    //私有类
    //---------------------------------------------------------------------------------
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The view is cast to ImageView, which holds because every display method passes one.
            // The bitmap is set only when loading produced one.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(loadedImage);
            }
            // postInvalidate can be called from any thread, so the redraw request does not need
            // the UI thread.
            if (view!=null) {
                view.postInvalidate();
            }
        }
    }
}
