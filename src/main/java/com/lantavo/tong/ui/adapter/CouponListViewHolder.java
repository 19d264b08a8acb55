/*
 * Holds one coupon row's three text views so reused rows can be rebound.
 */
package com.lantavo.tong.ui.adapter;

import android.widget.TextView;

class CouponListViewHolder {

	/**
	 * 时长使用来源: 充值，返利，活动赠送，用车扣费
	 */
	TextView FreeTimeType;
	/**
	 * 时长
	 */
	TextView FreeTimeCount;
	/**
	 * 获得时长日期
	 */
	TextView GetConponTime;

}
