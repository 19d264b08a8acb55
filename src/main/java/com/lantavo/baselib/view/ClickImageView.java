/*
 * Darkens the image while it is pressed by laying translucent black over its drawn pixels.
 */
package com.lantavo.baselib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按下时变暗的图片按钮
 */
public class ClickImageView extends AppCompatImageView {

    public ClickImageView(Context context) {
        super(context);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // SRC_ATOP tints only where the image has pixels, so transparent areas stay clear;
            // clearing on release also removes any other color filter set on this view.
            setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
