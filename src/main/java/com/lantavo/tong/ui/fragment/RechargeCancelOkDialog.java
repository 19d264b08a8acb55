/*
 * Confirmation dialog with cancel and OK buttons. It cannot be cancelled by default means, but the
 * back key dismisses it. OK branches on the user's balance: below 100.0 it posts a RechargeOkEvent
 * on the app bus, and otherwise it opens CaptureActivity with from_where set to "borrow". Both
 * paths dismiss the dialog.
 */
package com.lantavo.tong.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.ui.event.RechargeOkEvent;
import com.lantavo.tong.zxing.activity.CaptureActivity;

public class RechargeCancelOkDialog extends DialogFragment implements
		View.OnClickListener {
	private View mCancel, mOk;

	@Override
	public void onClick(View v) {
		if (v == mCancel) {
			dismiss();
		} else if (v == mOk) {
			// A balance of 99.5 posts the recharge event; 100.0 or more goes straight to the
			// scanner.
			if (TongApplication.getMineInfo(this.getActivity()).money < 100.0) {
				TongApplication.getBus().post(new RechargeOkEvent());
			} else {
				Intent intent = new Intent();
				intent.setClass(this.getActivity(), CaptureActivity.class);
				intent.putExtra("from_where", "borrow");
				startActivity(intent);
			}
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
		// Turns off default cancelling, so the key listener set in onCreateView handles the back
		// key itself.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.alert_cancel_ok_recharge, null);
		mCancel = root.findViewById(R.id.btn_cancel);
		mOk = root.findViewById(R.id.btn_ok);
		mCancel.setOnClickListener(this);
		mOk.setOnClickListener(this);
		// Returns true for back so the key is consumed after dismissing, and false for any other
		// key so it passes on.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					ret = true;
				}
				return ret;
			}
		});
		return root;
	}
}
