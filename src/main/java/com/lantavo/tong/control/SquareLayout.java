/*
 * A RelativeLayout whose measured height is forced to equal its measured width.
 */
package com.lantavo.tong.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	// Height always follows the measured width, keeping the layout square
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize(0, ...) yields the spec's size for EXACTLY or AT_MOST and 0 for
		// UNSPECIFIED, so an unbounded width gives a 0-by-0 square.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        
        final int childWidthSize = getMeasuredWidth();
        final int childHeightSize = getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // The width is reused here. When offered 300 wide and 500 tall, both specs become EXACTLY
        // 300, and super lays the children out in a 300-by-300 box.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
