/*
 * Base class for the older screens. Each instance adds itself to UTools.activityhelper on create
 * and removes itself on destroy, and it reports resume and pause to MobclickAgent. It also owns at
 * most one WaitDialog, which the showWaitDialog overloads create lazily and reuse until
 * hideWaitDialog drops it.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lantavo.tong.ui.fragment.WaitDialog;
import com.lantavo.tong.ui.interfaces.DialogControl;
import com.lantavo.tong.utils.UTools;
import com.umeng.analytics.MobclickAgent;

/**
 * 老版本页面的基类：登记打开的页面、友盟统计、等待框
 */
public class BaseActivity extends FragmentActivity implements DialogControl {
	private WaitDialog mWaitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UTools.activityhelper.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before destruction so it is not left attached to a window that
		// is going away.
		hideWaitDialog();
		UTools.activityhelper.remove(this);
		super.onDestroy();
	}

	@Override
	public WaitDialog showWaitDialog() {
		// Shows the dialog with an empty message.
		return showWaitDialog("");
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String text) {
		if (mWaitDialog == null) {
			mWaitDialog = new WaitDialog(this);
		}
		// When the dialog already exists, another call only changes its text and shows it again.
		mWaitDialog.setMessage(text);
		mWaitDialog.show();
		return mWaitDialog;
	}

	@Override
	public void hideWaitDialog() {
		if (mWaitDialog != null) {
			mWaitDialog.dismiss();
			// Cleared so that the next showWaitDialog call builds a new dialog.
			mWaitDialog = null;
		}
	}
}
