/*
 * Draws its image clipped to a rectangle with 8 dp corners, and keeps the image's aspect ratio
 * through adjustViewBounds.
 */
package com.lantavo.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片，按图片比例调整大小（配合 setMaxWidth/setMaxHeight）
 */
public class MyRoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final float radius;

    public MyRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setAdjustViewBounds(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // Rebuilt on every draw from the current size, so a resize needs no extra work; clipping
        // before super.onDraw keeps the image inside the rounded shape.
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
