package com.lantavo.tong.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class RechargeMoneyGridView extends GridView {

	public RechargeMoneyGridView(Context context) {
		super(context);
	}

	public RechargeMoneyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// measure with the largest AT_MOST height so every row is laid out
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted by 2 because a MeasureSpec keeps its mode in the top two bits. The grid becomes
        // as tall as all its rows and never scrolls inside, e.g. within a ScrollView.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
