/*
 * Shows a fixed-text dialog on how to return a power bank, with a single button that only closes
 * it.
 */
package com.lantavo.tong.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 归还充电宝的步骤说明
 */
public class ReturnProcessDialog extends DialogFragment {

	/**
	 * The empty public constructor lets the framework re-create the fragment, for example after a
	 * configuration change.
	 */
	public ReturnProcessDialog() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle("如何归还充电宝")
				.setMessage("1. 在“附近”中找到可归还的网点；\n2. 把充电宝插入网点设备的空仓位；\n3. 设备确认后，首页会提示归还成功并停止计费。")
				.setPositiveButton("知道了", null)
				.create();
	}
}
