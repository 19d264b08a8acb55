/*
 * Shows a non-cancelable message box whose single OK button closes it. The message comes from the
 * two-argument constructor; if it is empty or absent, the layout's own text in R.id.Tips stays.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.ta.utdid2.android.utils.StringUtils;

public class ShareDialog extends DialogFragment implements View.OnClickListener {
	
	private View mOk;
	private String normalTips;
	private Context mContext;

    public ShareDialog() {
		
	}
    
    @SuppressLint("ValidFragment")
	public ShareDialog(Context context) {
    	mContext = context;
	}
    
    @SuppressLint("ValidFragment")
	public ShareDialog(Context context,String str) {
    	mContext = context;
    	normalTips = str;
	}

	@Override
	public void onClick(View v) {
		if (v == mOk) {
			dismiss();
		} 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title-less window using the app's ProgressDlgStyle; because it is not cancelable, the OK
		// button is the way to close it.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProgressDlgStyle);
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_share, null);
		
		TextView tips = (TextView)root.findViewById(R.id.Tips);
		// Replaces the text only when StringUtils.isEmpty rejects normalTips.
		if(!StringUtils.isEmpty(normalTips)) {
			tips.setText(normalTips);
		}
		
		mOk = root.findViewById(R.id.ok);
		mOk.setOnClickListener(this);
		return root;
	}


}
