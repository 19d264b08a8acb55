/*
 * Asks the user to confirm a cash-account action. The prompt text comes from the "content"
 * argument read in onCreate. The Button only dismisses, while the TextView posts CashAccountEvent
 * on the application bus and then dismisses. The back key dismisses without posting the event.
 */
package com.lantavo.tong.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.ui.event.CashAccountEvent;

/**
 * 取消确认的弹对话框
 *
 */
public class CashCancelOkDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Stays null when the "content" argument is missing, and then the layout's own text is kept.
	 */
	private String content;// title

	private TextView mContent;
	private Button mCancel;
	private TextView mOk;

	@Override
	public void onClick(View v) {
		if (v == mCancel) {
			dismiss();

		} else if (v == mOk) {
			// The event is posted before dismissal, so subscribers receive it while the dialog
			// still exists.
			TongApplication.getBus().post(new CashAccountEvent());
			dismiss();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置弹窗的显示样式
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.tong_LoadingDialog);
		// getArguments() must be non-null, so the caller has to supply arguments even when no
		// content is given.
		content = getArguments().getString("content");
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cash_cancel_ok, null);
		mContent = (TextView) view.findViewById(R.id.cash_cancel_ok_title);
		if (content != null && !content.equals("")) {
			mContent.setText(content);
		}
		mCancel = (Button) view.findViewById(R.id.cash_cancel_dialog_cancel);
		// The Button that only dismisses shows the R.string.sure label, and the TextView that
		// posts the event shows R.string.careful_select.
		mCancel.setText(getString(R.string.sure));
		mOk = (TextView) view.findViewById(R.id.cash_cancel_dialog_ok);
		mOk.setText(getString(R.string.careful_select));
		mCancel.setOnClickListener(this);
		mOk.setOnClickListener(this);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch (keyCode) {
                    // Back dismisses without posting CashAccountEvent, the same as the Button.
                    case KeyEvent.KEYCODE_BACK:  //返回键
                        dismiss();
                        return true;
                    default:
                        break;
				}
				return false;
			}
		});
		return view;
	}

}
