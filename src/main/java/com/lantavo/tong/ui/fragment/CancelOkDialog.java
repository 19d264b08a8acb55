/*
 * A non-cancelable confirmation dialog that shows text and a record passed in its arguments.
 * Pressing OK posts a BuySureTongEvent with that record on the application bus and then dismisses;
 * Cancel or the back key only dismisses. Arguments must be set before the dialog is created,
 * because onCreate reads them without a null check.
 */
package com.lantavo.tong.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.model.TongInfo;
import com.lantavo.tong.ui.event.BuySureTongEvent;

/**
 * 确认/取消对话框的实现
 */
public class CancelOkDialog extends DialogFragment implements OnClickListener {
	private TextView mContent;
	private Button mCancel;
	private TextView mOk;
	private String content;
	/**
	 * Record from the "tong_info" argument; it goes out with the OK event.
	 */
	private TongInfo mInfo;
	
	@Override
	public void onClick(View v) {
		// Matches the clicked view by identity against the two views found in onCreateView.
		if(v==mCancel){
			dismiss();
		}else if(v==mOk){
			// Without a record no event is posted, but the dialog still closes.
			if(mInfo!=null){
				TongApplication.getBus().post(new BuySureTongEvent(mInfo));
			}
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				R.style.Theme_General_custom_dialog);
		// getArguments() must not be null here.
		mInfo=(TongInfo) getArguments().getSerializable("tong_info");
		content=getArguments().getString("content");
		// Stops touch-outside and back-key cancelling; the key listener below handles the back key
		// itself.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.dialog_cancel_ok, null);
		mContent=(TextView)rootView.findViewById(R.id.content);
		// A null or empty content keeps the layout's default text.
		if(content!=null&&!content.equals("")){
			mContent.setText(content);
		}
		mCancel=(Button)rootView.findViewById(R.id.cancel);
		mOk=(TextView)rootView.findViewById(R.id.ok);
		mCancel.setOnClickListener(this);
		mOk.setOnClickListener(this);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean isQuit = false;
				// Back dismisses the dialog and consumes the key by returning true; other keys
				// pass through.
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					isQuit = true;
					dismiss();
				}
				return isQuit;
			}
		});
		return rootView;
	}
}
