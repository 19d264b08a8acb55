/*
 * Keeps one dialog row's title, divider and radio button, together with the adapter that built the
 * row.
 */
package com.lantavo.tong.ui.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

class DialogHolder {
	public TextView titleTv;
	public View divider;
	public RadioButton checkIv;
	final DialogAdapter adapter;

	DialogHolder(DialogAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
