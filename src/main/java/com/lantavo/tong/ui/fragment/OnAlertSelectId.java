/*
 * Callback that receives one integer choice through onClick(which).
 */
package com.lantavo.tong.ui.fragment;

public interface OnAlertSelectId {
	public void onClick(int which);
}
