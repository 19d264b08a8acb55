/*
 * Supplies rows for a list of share-cash records, showing each record's user nickname, a status
 * text and a reward amount. A row is inflated once, and its three text views are cached in a
 * ViewHodler stored as the view's tag, so a recycled row only gets new text and colour. Data
 * arrives through a constructor, addData or refreshData. All three work on the same backing list,
 * and the last two redraw the list view.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.model.ShareCashInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareCashAccountAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * A list passed to the constructor is stored by reference, not copied, so addData and
	 * refreshData change the caller's list as well; it is null only after the no-argument
	 * constructor.
	 */
	private List<ShareCashInfo> mList;
	private Context context;

	public ShareCashAccountAdapter() {
	}

	public ShareCashAccountAdapter(Context ctx) {
		this(ctx, null);
	}

	public ShareCashAccountAdapter(Context ctx, List<ShareCashInfo> list) {
		context = ctx;
		layoutInflater = LayoutInflater.from(ctx);
		if (list == null) {
			mList = new ArrayList<ShareCashInfo>();
		} else {
			mList = list;
		}
	}

	public void addData(final List<ShareCashInfo> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, as the no-argument constructor leaves it, counts as zero rows.
		if (mList != null && mList.size() > 0) {
			return mList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (mList != null && mList.size() > 0) {
			return mList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHodler hodler = null;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.lay_share_cash_item, null);
			hodler = new ViewHodler();
			hodler.statusType = (TextView) view
					.findViewById(R.id.share_cash_status_change);
			hodler.friendName = (TextView) view
					.findViewById(R.id.share_cash_friendname_text_view);
			hodler.accountReward = (TextView) view
					.findViewById(R.id.share_cash_reward);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		ShareCashInfo shareCashInfo = mList.get(position);

		hodler.friendName.setText(shareCashInfo.getUser().getNickName());
		// Only status 1 and 2 set a status text here. Any other status clears the view's text.
		switch (shareCashInfo.getStatus()) {
		case 1:
			hodler.statusType.setText(context
					.getString(R.string.share_cash_registed_success));
			break;
		case 2:
			hodler.statusType.setText(context
					.getString(R.string.share_cash_contribute));
			break;

		default:
			hodler.statusType.setText("");
			break;
		}
		// A zero reward shows a fixed string in black; any other value shows a plus sign followed
		// by the value in red. The colour is set in both branches so a recycled row never keeps
		// the other item's colour.
		if (shareCashInfo.getInviterPresentMoney() == 0) {
			hodler.accountReward.setText(context
					.getString(R.string.share_cash_reward_zero));
			hodler.accountReward.setTextColor(context.getResources().getColor(
					R.color.color_black));
		} else {
			hodler.accountReward.setTextColor(context.getResources().getColor(
					R.color.color_red));
			hodler.accountReward.setText("+"
					+ shareCashInfo.getInviterPresentMoney());
		}

		return view;
	}

	static class ViewHodler {
		public TextView statusType;
		public TextView friendName;
		public TextView accountReward;
	}

	/**
	 * Replaces the rows in place rather than swapping the reference, so the list given to the
	 * constructor is emptied and refilled.
	 */
	public void refreshData(List<ShareCashInfo> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

}
