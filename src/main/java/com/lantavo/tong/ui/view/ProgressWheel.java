/*
 * Draws a full rim circle and, on top of it, an arc whose sweep in degrees is the stored progress,
 * starting at the top. Both strokes are 4dp wide and are inset by the padding plus half the stroke
 * width, so they stay inside the view.
 */
package com.lantavo.tong.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：progress 0..360 度
 */
public class ProgressWheel extends View {
	private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mBounds = new RectF();
	private int mBarWidth;
	private int mProgress = 0;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converted from dp once, so on a device with density 2.0 the stroke is 8 px.
		mBarWidth = (int) (4 * context.getResources().getDisplayMetrics().density);
		mRimPaint.setStyle(Paint.Style.STROKE);
		mRimPaint.setStrokeWidth(mBarWidth);
		mRimPaint.setColor(Color.LTGRAY);
		mBarPaint.setStyle(Paint.Style.STROKE);
		mBarPaint.setStrokeWidth(mBarWidth);
		mBarPaint.setColor(Color.BLUE);
	}

	public void setBarColor(int color) {
		mBarPaint.setColor(color);
		invalidate();
	}

	public void setRimColor(int color) {
		mRimPaint.setColor(color);
		invalidate();
	}

	public void setProgress(int progress) {
		// Clamped to the range 0 to 360: 400 is stored as 360 and -5 as 0.
		mProgress = Math.max(0, Math.min(360, progress));
		invalidate();
	}

	public int getProgress() {
		return mProgress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Strokes are centred on their path, so half the width is inset. With an 8 px stroke and
		// no padding, a 100x100 view gets an oval from 4 to 96.
		float half = mBarWidth / 2f;
		mBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
		// The rim is drawn first so that the progress arc covers it.
		canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
		// -90 degrees is the top and positive sweeps run clockwise, so a progress of 90 fills the
		// top-right quarter.
		canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
	}
}
