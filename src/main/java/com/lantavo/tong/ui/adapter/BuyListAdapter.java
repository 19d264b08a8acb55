/*
 * Feeds a list view with records from BuyListModel, one inflated row per record showing a first
 * line that depends on the record type, the update time, an optional shop name and the cost. Rows
 * enter through the constructor, addData or refreshData; each changes the one list the adapter
 * holds and then notifies the view. getView reuses recycled rows through a holder kept in the view
 * tag.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.model.BuyListModel;

import java.util.ArrayList;
import java.util.List;

public class BuyListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	List<BuyListModel> mTongList;
	private Context mContext;

	/**
	 * Starts with an empty list, so addData and refreshData can be called straight away.
	 */
	public BuyListAdapter(Context context) {
		this(context, null);
	}

	@SuppressWarnings("static-access")
	public BuyListAdapter(Context context, List<BuyListModel> list) {
		this.mContext = context;
		// from is static, so calling it through the still-null field resolves to
		// LayoutInflater.from(context); the warning suppression covers this.
		mInflater = mInflater.from(context);
		if (list != null) {
			this.mTongList = list;
		} else {
			mTongList = new ArrayList<BuyListModel>();
		}
	}

	public void addData(List<BuyListModel> list) {
		mTongList.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces the contents in place rather than swapping the reference, so a list shared with the
	 * caller stays the same object.
	 */
	public void refreshData(List<BuyListModel> list) {
		mTongList.clear();
		mTongList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list and a missing list both give zero rows.
		return (mTongList != null && mTongList.size() > 0) ? mTongList.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list; otherwise position goes straight to get, so it must lie
		// in 0..size-1.
		return (mTongList != null && mTongList.size() > 0) ? mTongList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout once and caches its views in a holder set as the tag; a
		// recycled row takes the holder back from the tag and skips the lookups.
		BuyListAdapterViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.buy_detail_list_item, null);
			holder = new BuyListAdapterViewHolder();
			holder.mTitle1 = (TextView) convertView.findViewById(R.id.title1);
			holder.mContent1 = (TextView) convertView.findViewById(R.id.content1);
			holder.mTitle2 = (TextView) convertView
					.findViewById(R.id.title2);
			holder.mContent2 = (TextView) convertView
					.findViewById(R.id.content2);
			holder.mTitle3 = (TextView) convertView.findViewById(R.id.title3);
			holder.mContent3 = (TextView) convertView
					.findViewById(R.id.content3);
			holder.mTitle4 = (TextView) convertView.findViewById(R.id.title4);
			holder.mContent4 = (TextView) convertView
					.findViewById(R.id.content4);
			holder.mTitle5 = (TextView) convertView.findViewById(R.id.title5);
			holder.mContent5 = (TextView) convertView
					.findViewById(R.id.content5);
			holder.mBuyV = convertView.findViewById(R.id.v_line_buy);
			holder.mAddressLayout = (LinearLayout) convertView.findViewById(R.id.borrow_address_layout);
			convertView.setTag(holder);
		} else {
			holder = (BuyListAdapterViewHolder) convertView.getTag();
		}
		BuyListModel model = mTongList.get(position);
		// The divider, the fourth pair and the address block are hidden on every bind, so a
		// recycled row never shows them.
		holder.mBuyV.setVisibility(View.GONE);
		holder.mTitle4.setVisibility(View.GONE);
		holder.mContent4.setVisibility(View.GONE);
		holder.mAddressLayout.setVisibility(View.GONE);
		// Type 0 shows cdbSimple; any other type shows a state text picked by lineType 1, 2 or 3,
		// and for any other lineType the content keeps the text of the row it was recycled from.
		if (model.type == 0) {
			holder.mTitle1.setText(mContext.getString(R.string.buy_list_info_item1));
			holder.mContent1.setText(model.cdbSimple);
		} else {
			holder.mTitle1.setText(mContext.getString(R.string.borrow_list_info_item1));
			if (model.lineType == 1) {
				holder.mContent1.setText(mContext.getString(R.string.borrow_list_info_item1_state1));
			} else if (model.lineType == 2) {
				holder.mContent1.setText(mContext.getString(R.string.borrow_list_info_item1_state2));
			} else if (model.lineType == 3) {
				holder.mContent1.setText(mContext.getString(R.string.borrow_list_info_item1_state3));
			}
		}
		holder.mTitle2.setText(mContext.getString(R.string.buy_list_info_item2));
		holder.mContent2.setText(model.updateTime);
		holder.mTitle3.setText(mContext.getString(R.string.buy_list_info_item4));
		// The shop pair shows only for a non-null, non-empty name; visibility is set on both
		// branches so a reused row does not keep its old state.
		if (model.shopModel != null && model.shopModel.getName() != null
				&& !model.shopModel.getName().equals("")) {
			holder.mTitle3.setText(mContext.getString(R.string.buy_list_info_item4));
			holder.mContent3.setText(model.shopModel.getName());
			holder.mTitle3.setVisibility(View.VISIBLE);
			holder.mContent3.setVisibility(View.VISIBLE);
		} else {
			holder.mTitle3.setVisibility(View.GONE);
			holder.mContent3.setVisibility(View.GONE);
		}
		holder.mTitle5.setText(mContext.getString(R.string.buy_list_info_item5));
		// Cost is joined after a yen sign and a space, e.g. cost 12 shows "¥ 12".
		holder.mContent5.setText("¥ " + model.cost);
		return convertView;
	}

}
