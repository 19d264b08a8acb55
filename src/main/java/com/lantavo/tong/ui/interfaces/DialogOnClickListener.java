/*
 * Dialog click listener whose onClick does nothing; subclasses override it and read position and
 * index, the ints given at construction, which otherwise stay 0.
 */
package com.lantavo.tong.ui.interfaces;

import android.content.DialogInterface;

/**
 * 监听对话框点击事件
 * 
 */
public class DialogOnClickListener implements DialogInterface.OnClickListener {

	public int position;

	public int index;

	public DialogOnClickListener() {
	}

	public DialogOnClickListener(int position) {
		this.position = position;
	}

	public DialogOnClickListener(int position, int index) {
		this.position = position;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
