/*
 * Builds one pager page per TongInfo record of a borrowing history, showing either a countdown or
 * a status message depending on the record's type. Pages are inflated once from borrow_item and
 * then rebound through a holder kept as the view's tag, so each branch has to reset what another
 * branch may have set on a reused page. The first inflated page supplies the default background
 * and tip colour that clearLentState later restores. Tapping a page's status view opens one shared
 * LentCodeFragment dialog that carries that page's record.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.model.TongInfo;
import com.lantavo.tong.ui.activity.MainActivity;
import com.lantavo.tong.ui.fragment.LentCodeFragment;
import com.lantavo.tong.ui.view.ProgressWheel;
import com.lantavo.tong.utils.UTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BorrorHistoryPageAdapter extends RecyclingPagerAdapter {

	/**
	 * When a list is passed to the constructor, this field holds that same list, so addData and
	 * refreshData change the caller's list.
	 */
	private ArrayList<TongInfo> mTongList = new ArrayList<TongInfo>();
	private LayoutInflater mInflater;
	private int size;

	Context mContext;

	/**
	 * Created on the first tap and then reused by every page, so one adapter never holds more than
	 * one such dialog.
	 */
	public LentCodeFragment mLentCodeFragment = null;

	// Layout defaults, read from a freshly inflated page.
	private Drawable.ConstantState mDefaultItemBg;
	/**
	 * Also acts as the marker that defaults were captured, since it stays null until the first
	 * page is inflated.
	 */
	private ColorStateList mDefaultTipsColor;

	/**
	 * Resets a reused page for the non-countdown types. It empties the count and unit, zeroes the
	 * wheel, and restores the captured background and both tip colours. newDrawable gives each
	 * page its own background instance built from the shared constant state.
	 */
	private void clearLentState(BorrorHistoryPageViewHolder h) {
		h.mTimeCout.setText("");
		h.mTimeUnit.setText("");
		h.mTimePw.setProgress(0);
		h.mTongItem.setBackgroundDrawable(mDefaultItemBg != null ? mDefaultItemBg
				.newDrawable(mContext.getResources()) : null);
		h.mTimeTips.setTextColor(mDefaultTipsColor);
		h.mTongTips.setTextColor(mDefaultTipsColor);
	}

	private int getPosition(int position) {
		return position;
	}

	public BorrorHistoryPageAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public BorrorHistoryPageAdapter(Context context,
			ArrayList<TongInfo> mTongList) {
		this.mContext = context;
		this.mTongList = mTongList;
		mInflater = LayoutInflater.from(context);

		size = mTongList.size();
	}

	public void addData(List<TongInfo> tongInfos) {
		mTongList.addAll(tongInfos);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTongList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		BorrorHistoryPageViewHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.borrow_item, null);
			mHolder = new BorrorHistoryPageViewHolder();

			mHolder.mTongItem = convertView.findViewById(R.id.tong_item_select);
			mHolder.mTimePw = (ProgressWheel) convertView
					.findViewById(R.id.time_left_progress);
			mHolder.mTimeCout = (TextView) convertView
					.findViewById(R.id.time_left_count);
			mHolder.mTimeCout.getPaint().setFakeBoldText(true);
			mHolder.mTimeUnit = (TextView) convertView
					.findViewById(R.id.time_left_tips_unit);
			mHolder.mTimeTips = (TextView) convertView
					.findViewById(R.id.return_time_tips);
			mHolder.mTongTips = (TextView) convertView
					.findViewById(R.id.tong_tips);
			mHolder.mLentV = convertView.findViewById(R.id.tong_detail_status);
			// Read straight after inflation and before any binding has recoloured the page, so the
			// saved values are the layout's own.
			if (mDefaultTipsColor == null) {
				Drawable bg = mHolder.mTongItem.getBackground();
				mDefaultItemBg = bg != null ? bg.getConstantState() : null;
				mDefaultTipsColor = mHolder.mTimeTips.getTextColors();
			}
			convertView.setTag(mHolder);
		} else {
			mHolder = (BorrorHistoryPageViewHolder) convertView.getTag();
		}

		final TongInfo info = mTongList.get(position);
		if (info.type == 1) // 在借
		{
			// expires is parsed as a decimal long and subtracted from System.currentTimeMillis, so
			// it has to be epoch milliseconds. A non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			if (info.expires != null) {
				long timeNow = System.currentTimeMillis();
				long timeLeft = Long.parseLong(info.expires) - timeNow;

				String measure = UTimeUtils.computeHowLongLeft(mContext,
						Long.parseLong(info.expires));
				String leftCount = UTimeUtils.computeHowLongLeftCount(mContext,
						Long.parseLong(info.expires));

				mHolder.mTongItem
						.setBackgroundResource(R.drawable.tong_item_bg);
				mHolder.mTimeTips.setTextColor(mContext.getResources()
						.getColor(R.color.text_solid));
				mHolder.mTongTips.setTextColor(mContext.getResources()
						.getColor(R.color.text_solid));
				mHolder.mTimeCout.setTextColor(mContext.getResources()
						.getColor(R.color.red_solid));

				mHolder.mTimeUnit.setText(measure);
				mHolder.mTimeCout.setText(leftCount.trim());

				if (timeLeft > 0) {
					mHolder.mTimePw.setBarColor(mContext.getResources()
							.getColor(R.color.progressbar_bgcolor));
					// The wheel angle is the remaining whole minutes as a share of 360 degrees per
					// day. For 12 hours left, that is 720 minutes, and 720 * 360 / 1440 = 180. The
					// minute division truncates first, so under one minute left gives 0, and a day
					// or more gives 360 or higher.
					mHolder.mTimePw
							.setProgress((int) (timeLeft / (60 * 1000) * 360 / (60 * 24)));
				} else {
					// When no time is left, or the value is negative, the wheel is drawn full in a
					// different bar colour.
					mHolder.mTimePw.setBarColor(mContext.getResources()
							.getColor(R.color.progressbar_bar_bg));
					mHolder.mTimePw.setProgress(360);
				}
			}
			String tongInfo = String.format(mContext.getResources().getString(
					R.string.container_info), info.updateTime, info.getCdb());
			mHolder.mTimeTips.setText(String.format(
					mContext.getString(R.string.return_time), info.updateTime));
			mHolder.mTongTips.setText(String.format(
					mContext.getString(R.string.current_charge_format),
					info.getCdb()));

		} else if (info.type == -1) // 过期 未还
		{
			// Type -1 and every other non-1 type call clearLentState first, because the reused
			// page may still show another record's countdown.
			clearLentState(mHolder);
			mHolder.mTimeTips
					.setText(mContext.getString(R.string.return_trouble));
			mHolder.mTongTips.setText("");
		} else { // 已还清
			clearLentState(mHolder);
			mHolder.mTimeTips
					.setText(mContext.getString(R.string.return_done_in_associated_station));
			mHolder.mTongTips.setText("");
		}

		// The listener is set again on each bind so that it captures this position's record rather
		// than the record the reused page showed before.
		mHolder.mLentV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLentCodeFragment == null) {
					mLentCodeFragment = new LentCodeFragment(mContext);
				}

				Bundle mBundle = new Bundle();
				mBundle.putSerializable("tong_info", info);

				// mContext has to be a MainActivity, otherwise this cast throws.
				FragmentTransaction mTransaction = ((MainActivity) mContext)
						.getSupportFragmentManager().beginTransaction();
				// Skipped while the dialog is already added, so repeated taps neither show it
				// twice nor set new arguments while it is attached.
				if (!mLentCodeFragment.isAdded()) {
					mLentCodeFragment.setArguments(mBundle);
					mLentCodeFragment.show(mTransaction, "mLentDialog");
				}
			}
		});

		BorrorHistoryPageViewHolder tag = (com.lantavo.tong.ui.adapter.BorrorHistoryPageViewHolder) convertView
				.getTag();

		return convertView;
	}

	/**
	 * Clears and refills the same list object in place instead of replacing the reference.
	 */
	public void refreshData(List<TongInfo> tongInfos) {
		mTongList.clear();
		mTongList.addAll(tongInfos);
		this.notifyDataSetChanged();
	}

}
