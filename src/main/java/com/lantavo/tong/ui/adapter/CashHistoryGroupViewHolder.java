/*
 * Holds the views of one cash history group row so CashHistoryListAdapter can rebind a reused row
 * without searching for them again. It also keeps the adapter that created it.
 */
package com.lantavo.tong.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CashHistoryGroupViewHolder {
	/**
	 * 时间
	 */
	public TextView historyTime;
	/**
	 * 状态，如：在审核，已审核
	 */
	public TextView historyStatus;
	/**
	 * 箭头方向，可以通过改变方向表示分组的打开关闭状态
	 */
	public ImageView arrowView;
	/**
	 * 提现金额
	 */
	public TextView cashMoneyNumber;
	
	
	final CashHistoryListAdapter adapter;

	public CashHistoryGroupViewHolder(CashHistoryListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
