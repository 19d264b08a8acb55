/*
 * Gives a button a darker look while it is pressed. Each constructor stores the context and runs
 * initButton, which swaps a plain BitmapDrawable background for the StateListDrawable from
 * newSelector, or for a rounded-corner drawable resource when the background is any other
 * drawable; a button with no background is left unchanged.
 */
package com.lantavo.tong.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.lantavo.tong.R;

public class BrightnessButton extends Button {
	private Context context;
	
	public BrightnessButton(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initButton();
	}

	public BrightnessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initButton();
	}

	public BrightnessButton(Context context) {
		super(context);
		this.context = context;
		initButton();
	}

	/**
	 * Draws the source onto a new ARGB_8888 bitmap of the same size through a matrix that keeps
	 * alpha and subtracts 47 from red, green and blue, clamping at 0: a channel of 200 becomes 153
	 * and one of 30 becomes 0.
	 */
	public static Drawable changeBrightnessBitmap(Bitmap mBitmap) {
		Bitmap mBitmapress = Bitmap.createBitmap(mBitmap.getWidth(),
				mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix cMatrix = new ColorMatrix();
		float light = -47;
		cMatrix.set(new float[] { 1, 0, 0, 0, light, 0, 1, 0, 0, light, 0, 0, 1,
				0, light, 0, 0, 0, 1, 0 });
		Paint mPaint = new Paint();
		mPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
		Canvas mCanvas = new Canvas(mBitmapress);
		mCanvas.drawBitmap(mBitmap, 0, 0, mPaint);
		return new BitmapDrawable(null, mBitmapress);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initButton(){
		if(getBackground() != null){
			if (newSelector(getBackground()) != null) {
				// setBackground exists only from API 16, so earlier versions take
				// setBackgroundDrawable.
				if (android.os.Build.VERSION.SDK_INT >= 16) {
					setBackground(newSelector(getBackground()));
				}
				else {
					setBackgroundDrawable(newSelector(getBackground()));
				}
			} else {
				setBackground(getResources().getDrawable(R.drawable.image_background_roundcorner));
			}
		}
	}
	
	public static StateListDrawable newSelector(Drawable img1) {
		Drawable img2;
		StateListDrawable bg ;
		if(!img1.getClass().equals(BitmapDrawable.class)){
			return null;
		}
		Bitmap bit = ((BitmapDrawable)img1).getBitmap();
		if (bit == null) {
			return null;
		}
		bg = new StateListDrawable();
		img2 = BrightnessButton.changeBrightnessBitmap(bit);
		// StateListDrawable takes the first entry whose states match, so pressed must come before
		// plain enabled; the empty set added last catches every other state, such as disabled, and
		// shows the original image.
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, img2);
		bg.addState(new int[] { android.R.attr.state_enabled }, img1);
		bg.addState(new int[] {}, img1);
		return bg;
	}
}
