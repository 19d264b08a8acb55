// Stand-in for the AMap SDK's BitmapDescriptor: the picture a marker is drawn with, taken from a
// drawable resource (read when first drawn) or from a view already drawn into a bitmap.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** The picture; a resource is drawn at its own size, or 24 dp where it has none. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            Drawable d = context.getResources().getDrawable(resId, context.getTheme());
            int fallback = (int) (24 * context.getResources().getDisplayMetrics().density);
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : fallback;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : fallback;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
