package com.lantavo.tong.ui.adapter;

import android.widget.TextView;

/**
 * Caches a cost row's four text views, set once per inflated row.
 */
class CostListViewHolder {
	/**
	 * 消费类型,1充值，2扣款,3退款,4活动,5申请提现,6保护点
	 */
	TextView costType;
	/**
	 * 消费金额
	 */
	TextView costMoney;
	/**
	 * 消费时间
	 */
	TextView costTime;
	/**
	 * 申请状态
	 */
	TextView costStatus;
}
