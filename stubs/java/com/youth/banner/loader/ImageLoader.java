// Stand-in for Youth Banner's ImageLoader: the app's way of putting one banner picture (a URL or
// whatever the app passed to setImages) into the banner's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
