package com.lantavo.tong.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lantavo.baselib.util.ImageLoaderUtil;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    public void loadImage(Context context, Object path, ImageView imageView) {
        String url = (String) path;
        ImageLoaderUtil.getInstance().displayImage(url, imageView, 0);
    }

    /**
     * The banner passes each entry from setImages as path, so entries must be String URLs, or the
     * cast throws.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView){
        loadImage(context, path, imageView);
    }
}
