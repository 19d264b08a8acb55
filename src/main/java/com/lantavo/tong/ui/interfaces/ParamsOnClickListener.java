/*
 * View click listener with an empty onClick; subclasses override it and read the protected
 * position passed in, 0 by default.
 */
package com.lantavo.tong.ui.interfaces;

import android.view.View;

/**
 * 监听按钮点击事件
 * 
 */
public class ParamsOnClickListener implements View.OnClickListener {

	protected int position;

	public ParamsOnClickListener() {
	}

	public ParamsOnClickListener(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
	}

}
