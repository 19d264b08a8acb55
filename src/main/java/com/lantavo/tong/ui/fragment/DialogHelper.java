/*
 * Builds a CommonDialog that both the back key and a touch outside the dialog can dismiss.
 */
package com.lantavo.tong.ui.fragment;

import android.content.Context;

/**
 * 对话框
 */
public class DialogHelper {

	/**
	 * 可以点外部关闭的通用对话框
	 */
	public static CommonDialog getPinterestDialogCancelable(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
