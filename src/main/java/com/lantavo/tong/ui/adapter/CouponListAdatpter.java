/*
 * Lists free-time entries from FreeTimeModul records, one row each, showing the source label, the
 * date added and the minutes. Types 1 to 3 are credits: their minutes get a leading plus sign and
 * the coupon_use_time colour. Type 4 is shown without the sign and in coupon_use_time_collapse.
 * Rows are reused through CouponListViewHolder tags.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.network.bean.waiflist.FreeTimeModul;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdatpter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Never null, because a null constructor argument becomes a fresh empty list. A non-null list
	 * is kept by reference, so addData and refreshData change the caller's list.
	 */
	private List<FreeTimeModul> mList;

	public CouponListAdatpter(Context context) {
		this(context, null);
	}

	public CouponListAdatpter(Context context, List<FreeTimeModul> datas) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		if (datas == null) {
			mList = new ArrayList<FreeTimeModul>();
		} else {
			mList = datas;
		}

	}

	/**
	 * 添加新的数据
	 * 
	 * @param datas
	 */
	public void addData(List<FreeTimeModul> datas) {
		mList.addAll(datas);
		notifyDataSetChanged();
	}

	public int getCount() {
		int count = 0;
		if (mList != null && mList.size() > 0) {
			count = mList.size();
		}

		return count;
	}

	/**
	 * Returns null for an empty list instead of throwing.
	 */
	public Object getItem(int position) {
		FreeTimeModul info = null;
		if (mList != null && mList.size() > 0) {
			info = mList.get(position);
		}

		return info;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Views are found once per inflated row, and reused rows come back with their holder as the
	 * tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponListViewHolder listHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.coupon_may_use_list_item, null);
			listHolder = new CouponListViewHolder();
			listHolder.FreeTimeType = (TextView) convertView
					.findViewById(R.id.coupon_use_type);
			listHolder.FreeTimeCount = (TextView) convertView
					.findViewById(R.id.coupon_use_time_length);
			listHolder.GetConponTime = (TextView) convertView
					.findViewById(R.id.coupon_up_load_time);

			convertView.setTag(listHolder);
		} else {
			listHolder = (CouponListViewHolder) convertView.getTag();
		}

		// Each of types 1 to 4 sets the label, the date, the amount text and its colour, so a
		// reused row fully takes on this record.
		FreeTimeModul infoItem = mList.get(position);
		// 类型 1：充值，2：返利，3：活动，4：用车扣费
		if (infoItem.getType() == 1) {
			listHolder.FreeTimeType
					.setText(context
							.getString(R.string.coupon_reason_onlinepay_recharge));
			listHolder.GetConponTime.setText(infoItem.getAddTime());
			ColorStateList gotout_outTime_color = context.getResources()
					.getColorStateList(R.color.coupon_use_time);
			listHolder.FreeTimeCount.setTextColor(gotout_outTime_color);
			// The free time is cast to int, keeping only its whole part, and placed into the
			// coupon_free_time_minutes format after a literal plus sign.
			listHolder.FreeTimeCount.setText("+"
					+ String.format(
							context.getString(R.string.coupon_free_time_minutes),
							(int) infoItem.getFreeTime()));
		} else if (infoItem.getType() == 2) {
			// 返利
			listHolder.FreeTimeType
					.setText(context.getString(R.string.coupon_reason_take_bonues));
			listHolder.GetConponTime.setText(infoItem.getAddTime());
			ColorStateList gotout_outTime_color = context.getResources()
					.getColorStateList(R.color.coupon_use_time);
			listHolder.FreeTimeCount.setTextColor(gotout_outTime_color);
			listHolder.FreeTimeCount.setText("+"
					+ String.format(
							context.getString(R.string.coupon_free_time_minutes),
							(int) infoItem.getFreeTime()));
		} else if (infoItem.getType() == 3) {
			// 活动赠送
			listHolder.FreeTimeType
					.setText(context
							.getString(R.string.coupon_reason_active_free_time));
			listHolder.GetConponTime.setText(infoItem.getAddTime());
			ColorStateList gotout_outTime_color = context.getResources()
					.getColorStateList(R.color.coupon_use_time);
			listHolder.FreeTimeCount.setTextColor(gotout_outTime_color);
			listHolder.FreeTimeCount.setText("+"
					+ String.format(
							context.getString(R.string.coupon_free_time_minutes),
							(int) infoItem.getFreeTime()));
		} else if (infoItem.getType() == 4) {
			// 用车扣费
			listHolder.FreeTimeType
					.setText(context.getString(R.string.coupon_reason_use_car));
			listHolder.GetConponTime.setText(infoItem.getAddTime());
			ColorStateList gotout_outTime_color = context.getResources()
					.getColorStateList(R.color.coupon_use_time_collapse);
			listHolder.FreeTimeCount.setTextColor(gotout_outTime_color);
			// Type 4 differs from the credit types only in its colour and in having no plus sign
			// before the minutes.
			listHolder.FreeTimeCount.setText(""
					+ String.format(
							context.getString(R.string.coupon_free_time_minutes),
							(int) infoItem.getFreeTime()));
		}
		return convertView;
	}

	/**
	 * Clears and refills the same list object, so a list supplied by the caller is emptied too.
	 */
	public void refreshData(List<FreeTimeModul> datas) {
		mList.clear();
		mList.addAll(datas);
		notifyDataSetChanged();
	}
}
