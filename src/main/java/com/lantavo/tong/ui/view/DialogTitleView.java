/*
 * Vertical, horizontally centred layout that builds its two TextViews in code. Callers set text
 * through the public fields and must make subTitleTv visible themselves.
 */
package com.lantavo.tong.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框的标题栏：标题和副标题，副标题默认隐藏
 */
public class DialogTitleView extends LinearLayout {
	public TextView titleTv;
	public TextView subTitleTv;

	public DialogTitleView(Context context) {
		super(context);
		init(context);
	}

	public DialogTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		titleTv = new TextView(context);
		// setTextSize takes sp here, but setPadding takes raw pixels, so the title's padding does
		// not scale with screen density.
		titleTv.setTextSize(18);
		titleTv.setPadding(0, 24, 0, 8);
		addView(titleTv);
		subTitleTv = new TextView(context);
		subTitleTv.setTextSize(14);
		subTitleTv.setVisibility(GONE);
		addView(subTitleTv);
	}
}
