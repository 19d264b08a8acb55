/*
 * Applies the same pressed-darkening to an ImageButton by reusing BrightnessButton's static
 * helpers. Each constructor stores the context and runs initButton. It treats the background
 * exactly as BrightnessButton does. It then wraps the foreground image separately in the same way,
 * so a bitmap image also darkens while pressed.
 */
package com.lantavo.tong.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.lantavo.tong.R;

public class BrightnessImageButton extends ImageButton {
	private Context context;

	public BrightnessImageButton(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = context;
		initButton();
	}
	
	public BrightnessImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initButton();
	}

	public BrightnessImageButton(Context context) {
		super(context);
		this.context = context;
		initButton();
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initButton(){
		if(getBackground() != null){
			// newSelector builds a new darkened bitmap on each call, so this path creates two
			// selectors and keeps the second one.
			if (BrightnessButton.newSelector(getBackground()) != null) {
				if (android.os.Build.VERSION.SDK_INT >= 16) {
					setBackground(BrightnessButton.newSelector(getBackground()));
				}
				else {
					setBackgroundDrawable(BrightnessButton.newSelector(getBackground()));
				}
			} else {
				setBackground(getResources().getDrawable(R.drawable.image_background_roundcorner));
			}
		}
		
		// newSelector gives null for anything but a plain BitmapDrawable; in that case the
		// original image is kept.
		if(getDrawable() != null && BrightnessButton.newSelector(getDrawable()) != null){
			setImageDrawable(BrightnessButton.newSelector(getDrawable()));
		}
	}

}
