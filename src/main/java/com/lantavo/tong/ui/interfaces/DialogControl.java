/*
 * Contract for showing a wait dialog with default, resource or string text, and hiding it.
 */
package com.lantavo.tong.ui.interfaces;

import com.lantavo.tong.ui.fragment.WaitDialog;

public interface DialogControl {
	public WaitDialog showWaitDialog();

	public WaitDialog showWaitDialog(int resid);

	public WaitDialog showWaitDialog(String text);
	
	public void hideWaitDialog();
}
