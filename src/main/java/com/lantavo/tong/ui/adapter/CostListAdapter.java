/*
 * Lists wallet transactions from CostInfo records, one row each, labelling each row by its type
 * code and showing the amount and time. Only type 5 rows show a status line, whose colour and
 * wording depend on status 1, 2 or 3; all other rows hide it. Rows are reused through
 * CostListViewHolder tags, and the list given to the constructor is the one that later add and
 * refresh calls modify.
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
import com.lantavo.tong.model.CostInfo;

import java.util.ArrayList;
import java.util.List;

public class CostListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Never null, because the constructor substitutes an empty list for null input. addData and
	 * refreshData depend on that.
	 */
	private List<CostInfo> mList;

	public CostListAdapter(Context context) {
		this(context, null);
	}

	public CostListAdapter(Context context, List<CostInfo> datas) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		if (datas == null) {
			mList = new ArrayList<CostInfo>();
		} else {
			mList = datas;
		}

	}

	/**
	 * 添加新的数据
	 * 
	 * @param datas
	 */
	public void addData(List<CostInfo> datas) {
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
		CostInfo info = null;
		if (mList != null && mList.size() > 0) {
			info = mList.get(position);
		}

		return info;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Views are looked up only when a row is inflated; after that, the holder kept as the tag
	 * serves every rebind.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CostListViewHolder listHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.wallet_protected_points_item, null);
			listHolder = new CostListViewHolder();
			listHolder.costType = (TextView) convertView
					.findViewById(R.id.cost_item_type);
			listHolder.costMoney = (TextView) convertView
					.findViewById(R.id.cost_money_change);
			listHolder.costTime = (TextView) convertView
					.findViewById(R.id.cost_add_time);
			listHolder.costStatus = (TextView) convertView
					.findViewById(R.id.apply_status);

			convertView.setTag(listHolder);
		} else {
			listHolder = (CostListViewHolder) convertView.getTag();
		}

		// 1充值，2扣款, 3退款 ,4活动，5申请提现,6保护点
		// status 1：待审核，2，已审核 3，已驳回。
		CostInfo infoItem = mList.get(position);
		// A type outside 1 to 6 sets no label.
		if (infoItem.type == 1) {
			listHolder.costType
					.setText(context.getString(R.string.cash_money_recharge));
		} else if (infoItem.type == 2) {
			listHolder.costType.setText(context
					.getString(R.string.cash_money_pay_for_lease));
		} else if (infoItem.type == 3) {
			listHolder.costType.setText(context
					.getString(R.string.cash_money_refund));
		} else if (infoItem.type == 4) {
			listHolder.costType.setText(context
					.getString(R.string.cash_money_get_free));
		} else if (infoItem.type == 5) {
			listHolder.costType.setText(context
					.getString(R.string.cash_money_apply_cash));
		} else if (infoItem.type == 6) {
			listHolder.costType.setText(context
					.getString(R.string.cash_protected_money));
		}

		// Concatenating with an empty string prints money through Java's default string
		// conversion, unformatted and with its sign.
		listHolder.costMoney.setText(infoItem.money + "");
		listHolder.costTime.setText(infoItem.addTime);

		// The status line is shown only for type 5. The else branch hides it so that a row reused
		// from a type 5 record does not keep that status.
		if (infoItem.type == 5) {
			listHolder.costStatus.setVisibility(View.VISIBLE);

			// Each of status 1 to 3 sets both the colour list and the text, so a reused row fully
			// takes on this record's status look.
			if (infoItem.status == 1) {
				ColorStateList gotout_outTime_color = context.getResources()
						.getColorStateList(
								R.color.apply_cash_status_inprogress);
				listHolder.costStatus.setTextColor(gotout_outTime_color);

				listHolder.costStatus.setText(context
						.getString(R.string.apply_cash_status_in_progress));
			} else if (infoItem.status == 2) {

				ColorStateList gotout_outTime_color = context.getResources()
						.getColorStateList(R.color.apply_cash_status_review);
				listHolder.costStatus.setTextColor(gotout_outTime_color);
				// Only type 5 reaches this point, so status 2 always reads
				// apply_cash_status_complete and status 3 shows the reject text in the reject
				// colour.
				if (infoItem.type == 5) {
					listHolder.costStatus.setText(context
							.getString(R.string.apply_cash_status_complete));
				} else {
					listHolder.costStatus.setText(context
							.getString(R.string.apply_cash_status_in_review));
				}

			} else if (infoItem.status == 3) {

				ColorStateList gotout_outTime_color = context.getResources()
						.getColorStateList(R.color.apply_cash_status_reject);
				listHolder.costStatus.setTextColor(gotout_outTime_color);

				if (infoItem.type == 5) {
					listHolder.costStatus.setText(context
							.getString(R.string.apply_cash_status_reject));
				} else {
					listHolder.costStatus.setText(context
							.getString(R.string.apply_cash_status_reject));
				}
			}
		} else {
			listHolder.costStatus.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Replaces the contents in place. With the one-argument constructor this is the adapter's own
	 * list; otherwise it is the caller's.
	 */
	public void refreshData(List<CostInfo> datas) {
		mList.clear();
		mList.addAll(datas);
		notifyDataSetChanged();
	}
}
