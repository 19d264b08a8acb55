/*
 * Shows a cash history in which each CostInfo is one expandable group with exactly one child. The
 * group row shows status text, the date, an arrow for the expanded state and the amount without
 * its sign. The child row is filled by CashHistoryChildHolder from the same record, because
 * getChild returns the group's entry whatever the child position is. Rows are reused through
 * holders stored as view tags.
 */
package com.lantavo.tong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.holder.CashHistoryChildHolder;
import com.lantavo.tong.model.CostInfo;

import java.util.ArrayList;

public class CashHistoryListAdapter extends BaseExpandableListAdapter {
	/**
	 * Both constructors overwrite this initial list, and the one-argument form sets it to null.
	 * Whatever list the constructor or refresh receives is then the one that addData and
	 * refreshData modify.
	 */
	private ArrayList<CostInfo> mCashList = new ArrayList<CostInfo>();
	private Context context;

	public CashHistoryListAdapter(Context context) {
		this(context, null);
	}

	public CashHistoryListAdapter(Context context,
			ArrayList<CostInfo> cashHisList) {
		super();
		this.context = context;
		mCashList = cashHisList;

	}

	/**
	 * 添加新的数据
	 * 
	 * @param datas
	 */
	public void addData(ArrayList<CostInfo> datas) {
		mCashList.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Ignores childPosition and returns the group's record, so the single child repeats its
	 * group's data. Returns null when the list is null or empty.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		CostInfo info = null;
		if (mCashList != null && mCashList.size() > 0) {
			info = mCashList.get(groupPosition);
		}

		return info;
	}

	/**
	 * In practice this is 0, because every group has exactly one child.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expand_group_cash_list_item, null);
			CashHistoryChildHolder itemHolder = new CashHistoryChildHolder(
					context, convertView);
			convertView.setTag(itemHolder);
		}
		CashHistoryChildHolder childHolder = (CashHistoryChildHolder) convertView
				.getTag();
		childHolder.updateCashItem((CostInfo) getChild(groupPosition,
				childPosition));
		return convertView;
	}

	/**
	 * Fixed at one detail row per record.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	public Object getGroup(int groupPosition) {
		CostInfo info = null;
		if (mCashList != null && mCashList.size() > 0) {
			info = mCashList.get(groupPosition);
		}
		return info;
	}

	/**
	 * Returns 0 for a null list, which keeps the expandable list empty instead of failing.
	 */
	public int getGroupCount() {
		int count = 0;
		if (mCashList != null && mCashList.size() > 0) {
			count = mCashList.size();
		}
		return count;
	}

	public long getGroupId(int groupPosition) {
		return 1;
	}

	@SuppressLint("InflateParams")
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CashHistoryGroupViewHolder viewholder = null;
		if (convertView == null) {
			viewholder = new CashHistoryGroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expand_group_cash_item, null);
			viewholder.historyTime = (TextView) convertView
					.findViewById(R.id.cash_date);
			viewholder.historyStatus = (TextView) convertView
					.findViewById(R.id.cash_current_status);
			viewholder.arrowView = (ImageView) convertView
					.findViewById(R.id.arrow_direction);
			viewholder.cashMoneyNumber = (TextView) convertView
					.findViewById(R.id.cash_money_number);

			convertView.setTag(viewholder);
		} else {
			viewholder = (CashHistoryGroupViewHolder) convertView.getTag();
		}

		// status 状态 1：待审核，2，已审核 3，已驳回。
		if (((CostInfo) getGroup(groupPosition)).status == 1) {
			viewholder.historyStatus.setText(context
					.getString(R.string.proceed_cash_in_progress));
		} else if (((CostInfo) getGroup(groupPosition)).status == 2) {
			viewholder.historyStatus.setText(context
					.getString(R.string.proceed_cash_in_review));

		} else if (((CostInfo) getGroup(groupPosition)).status == 3) {
			viewholder.historyStatus.setText(context
					.getString(R.string.proceed_cash_reject));
		}

		// The arrow is set on both branches because a reused row may still carry the image for the
		// other state.
		if (isExpanded) {
			viewholder.arrowView.setImageResource(R.drawable.arrow_down);
		} else {
			viewholder.arrowView.setImageResource(R.drawable.arrow_up);
		}
		viewholder.historyTime
				.setText(((CostInfo) getGroup(groupPosition)).updateTime);
		// The cast to int drops any fractional part, and Math.abs then shows the amount without
		// its sign, so a stored -50 appears as 50.
		int changeMoney = (int) ((CostInfo) getGroup(groupPosition)).money;
		viewholder.cashMoneyNumber.setText(String.format(
				context.getString(R.string.cash_apply_money),
				Math.abs(changeMoney)));

		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Swaps in the caller's list reference instead of copying it. Passing null shows no groups,
	 * because the count check treats null as zero.
	 */
	public void refresh(ArrayList<CostInfo> cashHisList) {
		this.mCashList = cashHisList;
		notifyDataSetChanged();
	}

	/**
	 * Clears and refills the current list object in place.
	 */
	public void refreshData(ArrayList<CostInfo> datas) {
		mCashList.clear();
		mCashList.addAll(datas);
		notifyDataSetChanged();
	}
}
