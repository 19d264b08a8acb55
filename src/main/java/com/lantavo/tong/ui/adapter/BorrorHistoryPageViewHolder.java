/*
 * Keeps one borrow page's views, found once at inflation, so a reused page can be rebound without
 * repeated lookups.
 */
package com.lantavo.tong.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.lantavo.tong.ui.view.ProgressWheel;

class BorrorHistoryPageViewHolder {
	View mTongItem, mLentV;
	TextView mTimeTips, mTimeCout, mTimeUnit, mTongTips;
	ProgressWheel mTimePw;
}
