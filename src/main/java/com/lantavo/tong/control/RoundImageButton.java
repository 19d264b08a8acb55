/*
 * Image button that clips its drawing to a rounded rectangle. The corner radius scales with
 * mRectAdius and is recomputed on every draw.
 */
package com.lantavo.tong.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 圆角图片按钮，圆角为宽度的百分比（90 以上为圆形）
 */
public class RoundImageButton extends ImageButton {
	private final Path mClip = new Path();
	private final RectF mRect = new RectF();
	private int mRectAdius = 90;

	public RoundImageButton(Context context) {
		super(context);
		init();
	}

	public RoundImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundColor(Color.TRANSPARENT);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setRectAdius(int rectAdius) {
		mRectAdius = rectAdius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		// Radius is half the shorter side times min(value, 90) / 90. A 200×100 button set to 45
		// gets 50 * 0.5 = 25, and 90 or more gives 50, a full semicircle at each end.
		float radius = Math.min(getWidth(), getHeight()) / 2f * Math.min(mRectAdius, 90) / 90f;
		mClip.reset();
		mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// save and restore keep the clip from affecting later drawing.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
