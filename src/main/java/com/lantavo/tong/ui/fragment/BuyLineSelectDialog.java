/*
 * Offers a list of lines read from cached system arguments and, when one is picked, opens
 * CaptureActivity with that line's type. onCreateView loads the systemArgsGetBean stored under
 * "keySystemArgsGetBean", builds a SelectLineListAdapter from its line list and registers this
 * dialog as the adapter's item callback. The adapter then calls selectLineItemOnClick, which
 * starts the activity and dismisses. The cancel view and the back key both close the dialog.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantavo.tong.R;
import com.lantavo.tong.network.bean.waiflist.LineList;
import com.lantavo.tong.network.bean.waiflist.systemArgsGetBean;
import com.lantavo.tong.ui.adapter.SelectLineListAdapter;
import com.lantavo.tong.utils.SharedPreferencesUtil;
import com.lantavo.tong.zxing.activity.CaptureActivity;

/**
 * 线路选择弹窗布局类
 *
 */
public class BuyLineSelectDialog extends DialogFragment implements View.OnClickListener, SelectLineListAdapter.SelectLineItemInterface {

	private ListView mSelectLineList;
	private SelectLineListAdapter mAdapter;
	private View mCancle;
	systemArgsGetBean mSystemBean;
	/**
	 * Set only by the Context constructor; when it is null, getActivity() is used for the Intent
	 * instead.
	 */
	private Context mCtx;

	/**
	 * Keeps the given context for building the Intent; the no-argument constructor leaves mCtx
	 * null.
	 */
	@SuppressLint("ValidFragment")
	public BuyLineSelectDialog(Context ctx) {
		this.mCtx = ctx;
	}

	public BuyLineSelectDialog() {

	}

	@Override
	public void onClick(View v) {
		if (v == mCancle) {
			this.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
		// Disables dismissal by outside touch; back is handled by the key listener in
		// onCreateView.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_buyline_select, null);

		mSystemBean = (systemArgsGetBean) SharedPreferencesUtil.getInstance().getSerializable("keySystemArgsGetBean");

		mSelectLineList = (ListView) view.findViewById(R.id.line_listview);
		// The adapter is attached only for a non-empty cached list; otherwise the list shows
		// nothing and only cancel and back remain usable.
		if (mSystemBean != null && mSystemBean.getLineList() != null && mSystemBean.getLineList().size() > 0) {
			mAdapter = new SelectLineListAdapter(getActivity(), mSystemBean.getLineList());
			mSelectLineList.setAdapter(mAdapter);
			mAdapter.setSelectLineItemListen(this);
		}
		mCancle = view.findViewById(R.id.line_cancle);
		mCancle.setOnClickListener(this);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK: // 返回键
                        // Unlike the bulletin dialog, back here always dismisses.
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

	@Override
	public void selectLineItemOnClick(LineList line, int currentPosition) {
		Intent intent = new Intent();
		intent.setClass(mCtx != null ? mCtx : getActivity(), CaptureActivity.class);
		intent.putExtra("from_where", "line");
		intent.putExtra("line_type", (int) line.getLineType());
		startActivity(intent);
		this.dismiss();
	}
}
