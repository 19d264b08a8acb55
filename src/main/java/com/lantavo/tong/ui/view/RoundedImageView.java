/*
 * Clips the ImageView's normal drawing to a rounded rectangle that covers the whole view. The
 * radius is the value set, or half the shorter side while that value is negative.
 */
package com.lantavo.tong.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角或圆形的图片
 */
public class RoundedImageView extends ImageView {
	private final Path mClip = new Path();
	private final RectF mRect = new RectF();
	/** 圆角半径(px)，小于 0 时为圆形 */
	private float mCornerRadius = -1;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCornerRadius(float radius) {
		mCornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Padding is ignored, and the clip uses the full view bounds.
		mRect.set(0, 0, getWidth(), getHeight());
		// With the default of -1, a 200x120 view gets a radius of 60, which gives a stadium shape,
		// and a square view becomes a circle.
		float radius = mCornerRadius < 0 ? Math.min(getWidth(), getHeight()) / 2f : mCornerRadius;
		mClip.reset();
		mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// save and restore limit the clip to the image drawing, so anything drawn on the canvas
		// afterwards is unaffected.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
