/*
 * Backs a list of TongInfo records with one row layout whose title and content pairs are filled
 * according to the mode set through setFromWhere. In "borrow" mode only records of type 1 get the
 * full row: code, borrow time, overtime text computed from addTime, a return-point line and
 * overtimeMoney. In that mode type -1 and other types get just a heading. In "return" mode every
 * row shows code, borrow and return times, return address and factOvertimeMoney. Both modes share
 * one lazily created TongCostPayTipDialog, opened from each row's help view with that record's id.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.TongInfo;
import com.lantavo.tong.ui.activity.RecordActivity;
import com.lantavo.tong.ui.activity.WaifCommentListActivity;
import com.lantavo.tong.ui.event.BuyTongEvent;
import com.lantavo.tong.ui.fragment.TongCostPayTipDialog;
import com.lantavo.tong.utils.UTimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {
	Context mContext;
	List<TongInfo> mTongList;
	/**
	 * A single dialog reused by every row; it is created on the first tap and kept for later taps.
	 */
	public TongCostPayTipDialog mCostPayTipDialog;

	/**
	 * Starts empty, which matches neither mode, so getView binds no data until setFromWhere is
	 * called with "borrow" or "return".
	 */
	private String fromWhere = "";

	public RecordListAdapter(Context context) {
		this(context, null);
	}

	public RecordListAdapter(Context context, List<TongInfo> data) {
		mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		// A null list is replaced by an empty one, so addData and refreshData always have a list
		// to change; a non-null list is kept by reference.
		if (data != null)
			mTongList = data;
		else
			mTongList = new ArrayList<TongInfo>();
	}

	public void addData(List<TongInfo> list) {
		mTongList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mTongList != null && mTongList.size() > 0)
			return mTongList.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mTongList != null && mTongList.size() > 0)
			return mTongList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private LayoutInflater mInflater;

	/**
	 * Holds the views of one row. Pairs 1 to 5 carry the code, the borrow time, the return time,
	 * the overtime text or return address, and the cost, depending on mode.
	 */
	static class ViewHolder {
		TextView mTitle1;
		TextView mContent1;
		TextView mTitle2;
		TextView mContent2;
		TextView mTitle3;
		TextView mContent3;
		TextView mTitle4;
		TextView mContent4;
		TextView mTitle5;
		TextView mContent5;
		TextView mReturnBorrowTip;
		TextView mReturnBorrowAddress;
		View mReturnBorrowIv;
		ImageView mRetureHelpIv;
		View mBuyV;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_tong_record, null);
			holder = new ViewHolder();
			holder.mTitle1 = (TextView) convertView.findViewById(R.id.first_title1_tv);
			holder.mContent1 = (TextView) convertView.findViewById(R.id.content1_tv);
			holder.mTitle2 = (TextView) convertView.findViewById(R.id.second_title1_tv);
			holder.mContent2 = (TextView) convertView.findViewById(R.id.content2_tv);
			holder.mTitle3 = (TextView) convertView.findViewById(R.id.first_title2_tv);
			holder.mContent3 = (TextView) convertView.findViewById(R.id.content3_tv);
			holder.mTitle4 = (TextView) convertView.findViewById(R.id.overtime_title_tv);
			holder.mContent4 = (TextView) convertView.findViewById(R.id.overtime_content_tv);
			holder.mTitle5 = (TextView) convertView.findViewById(R.id.cost_title_tv);
			holder.mContent5 = (TextView) convertView.findViewById(R.id.cost_content_tv);
			holder.mReturnBorrowTip = (TextView) convertView.findViewById(R.id.return_borrow_tip_tv);
			holder.mReturnBorrowAddress = (TextView) convertView.findViewById(R.id.return_borrow_address_tv);
			holder.mReturnBorrowIv = convertView.findViewById(R.id.return_borrow_iv);
			holder.mRetureHelpIv = (ImageView) convertView.findViewById(R.id.return_rule_help_iv);
			holder.mBuyV = convertView.findViewById(R.id.buy_tong);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TongInfo info = mTongList.get(position);

		if (this.fromWhere.equals("borrow")) {
			// Only type 1 fills the full row; type -1 and any other type only change the first
			// title and hide the buy view.
			if (info.type == 1) {
				holder.mTitle1.setText(mContext.getString(R.string.tong_code_title_tip));
				holder.mContent1.setText(info.getCdb());

				holder.mTitle2.setText(mContext.getString(R.string.tong_borrow_time));
				holder.mContent2.setText(info.addTime);

				holder.mTitle3.setVisibility(View.GONE);
				holder.mContent3.setVisibility(View.GONE);

				holder.mReturnBorrowTip.setText(mContext.getString(R.string.return_borrow_address_tip));
				// A toUserId of "0" takes the return-point branch: a non-empty name is formatted
				// into the point text, else the shop model's name is used, else a generic point
				// text. Any other toUserId formats the record's name.
				if (info.toUserId.equals("0")) {// 送到送还点
					if (!info.name.equals("")) {// 读取送还点信息name
						holder.mReturnBorrowAddress.setText(String.format(
								mContext.getString(R.string.tong_cost_pay_borrow_return_point_show_with_name), info.name));
					} else if (info.shopModel != null && info.shopModel.getName() != null) {
						// 读取送还点信息
						holder.mReturnBorrowAddress.setText(info.shopModel.getName());
					} else {
						holder.mReturnBorrowAddress.setText(mContext.getString(R.string.tong_cost_pay_borrow_return_point_show));
					}
				} else {// 直接送到个人
					holder.mReturnBorrowAddress.setText(String.format(
							mContext.getString(R.string.tong_cost_pay_borrow_return_point_show_with_name), info.name));
				}

				holder.mReturnBorrowIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is created once and reused; each tap builds fresh arguments
						// carrying this row's id.
						if (mCostPayTipDialog == null) {
							mCostPayTipDialog = new TongCostPayTipDialog();
						}
						Bundle bundle = new Bundle();
						bundle.putString("tong_cost_pay_borrow_from", "tong_cost_pay_borrow_show_rule");
						bundle.putString("tong_cost_pay_borrow_cdb_check_history_id", info.id);
						// The cast requires the adapter's context to be a RecordActivity; any
						// other context throws ClassCastException on tap.
						FragmentTransaction ft = ((RecordActivity) mContext).getSupportFragmentManager().beginTransaction();
						// Skipping when already added stops a second tap from showing the same
						// dialog instance twice or replacing its arguments while shown.
						if (!mCostPayTipDialog.isAdded()) {
							mCostPayTipDialog.setArguments(bundle);
							mCostPayTipDialog.show(ft, "mCostPayDialog");
						}

					}
				});

				// The default of three empty strings stays in place if addTime cannot be parsed,
				// leaving the overtime title and text blank.
				String msg[] = { "", "", "" };
				try {
					long dateMillis = UTimeUtils.stringToLong(info.addTime, "yyyy-MM-dd HH:mm:ss");
					msg = UTimeUtils.computeHowLongLeft2(mContext, dateMillis);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				holder.mTitle4.setText(msg[0]);
				holder.mContent4.setText(msg[1]);

				// Cost text turns red1 when factOvertimeMoney is positive, else metadata_text.
				// This mode then shows overtimeMoney, while return mode shows factOvertimeMoney.
				if (info.factOvertimeMoney > 0) {
					holder.mTitle5.setTextColor(mContext.getResources().getColor(R.color.red1));
					holder.mContent5.setTextColor(mContext.getResources().getColor(R.color.red1));
				} else {
					holder.mTitle5.setTextColor(mContext.getResources().getColor(R.color.metadata_text));
					holder.mContent5.setTextColor(mContext.getResources().getColor(R.color.metadata_text));
				}
				holder.mTitle5.setText(mContext.getString(R.string.borrow_will_overdue_money));
				holder.mContent5.setText("¥ " + info.overtimeMoney);

				// The buy view stays hidden, though a click on it would post a BuyTongEvent for
				// this record on the application bus.
				holder.mBuyV.setVisibility(View.GONE);
				holder.mBuyV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TongApplication.getBus().post(new BuyTongEvent(info));
					}
				});
			} else if (info.type == -1) {
				holder.mTitle1.setText(mContext.getString(R.string.tong_hold));
				holder.mBuyV.setVisibility(View.GONE);
			} else {
				holder.mTitle1.setText(mContext.getString(R.string.tong_history));
				holder.mBuyV.setVisibility(View.GONE);
			}
		} else if (this.fromWhere.equals("return")) {
			holder.mTitle1.setText(mContext.getString(R.string.tong_code_title_tip));
			holder.mContent1.setText(info.getCdb());

			// Made visible explicitly, since borrow mode hides this pair in the same layout.
			holder.mTitle3.setVisibility(View.VISIBLE);
			holder.mContent3.setVisibility(View.VISIBLE);

			holder.mReturnBorrowTip.setText(mContext.getString(R.string.return_borrow_address_tip));
			// The source label prefers a non-empty sourceNickName formatted into the point text,
			// then the shop model's name, then an empty string.
			if (info.sourceNickName != null && !info.sourceNickName.equals("")) {
				holder.mReturnBorrowAddress.setText(String.format(
						mContext.getString(R.string.tong_cost_pay_borrow_return_point_show_with_name), info.sourceNickName));
			} else {
				if (info.shopModel != null && info.shopModel.getName() != null) {
					holder.mReturnBorrowAddress.setText(info.shopModel.getName());
				} else {
					holder.mReturnBorrowAddress.setText("");
				}
			}

			holder.mReturnBorrowIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCostPayTipDialog == null) {
						mCostPayTipDialog = new TongCostPayTipDialog();
					}
					Bundle bundle = new Bundle();
					bundle.putString("tong_cost_pay_borrow_from", "tong_cost_pay_borrow_show_rule");
					bundle.putString("tong_cost_pay_borrow_cdb_check_history_id", info.id);
					FragmentTransaction ft = ((RecordActivity) mContext).getSupportFragmentManager().beginTransaction();
					if (!mCostPayTipDialog.isAdded()) {
						mCostPayTipDialog.setArguments(bundle);
						mCostPayTipDialog.show(ft, "mCostPayDialog");
					}

				}
			});

			holder.mTitle2.setText(mContext.getString(R.string.tong_borrow_time));
			holder.mContent2.setText(info.addTime);

			holder.mTitle3.setText(mContext.getString(R.string.tong_return_time));
			holder.mContent3.setText(info.returnTime);

			holder.mTitle4.setText(mContext.getString(R.string.tong_return_address));
			// For toUserId "0" this shows the give-back shop's name or empty text. For any other
			// value it shows the receiving user's nickname formatted into the exchange tip.
			if (info.toUserId.equals("0")) {// 送还到送还点
				if (info.giveBackShopModel != null && info.giveBackShopModel.getName() != null) {
					holder.mContent4.setText(info.giveBackShopModel.getName());
				} else {
					holder.mContent4.setText("");
				}
			} else {
				holder.mContent4.setText(String.format(mContext.getString(R.string.tong_cost_pay_borrow_surplus_exchange_tip),
						info.toUserNickName));
			}

			if (info.factOvertimeMoney > 0) {
				holder.mTitle5.setTextColor(mContext.getResources().getColor(R.color.red1));
				holder.mContent5.setTextColor(mContext.getResources().getColor(R.color.red1));
			} else {
				holder.mTitle5.setTextColor(mContext.getResources().getColor(R.color.metadata_text));
				holder.mContent5.setTextColor(mContext.getResources().getColor(R.color.metadata_text));
			}
			holder.mTitle5.setText(mContext.getString(R.string.borrow_will_overdue_money));
			holder.mContent5.setText("¥ " + info.factOvertimeMoney);

			holder.mBuyV.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Must be called with "borrow" or "return" before rows are drawn; the value is compared
	 * exactly, case included.
	 */
	public void setFromWhere(String str) {
		this.fromWhere = str;
	}

	/**
	 * Opens the comment list for the record at position, passing its cdb as the Waif_Comment_List
	 * extra. It needs a record to exist at that position.
	 */
	public void jumpDetailWaif(int position) {
		TongInfo info = (TongInfo) getItem(position);
		Intent intent = new Intent();
		intent.setClass(mContext, WaifCommentListActivity.class);
		intent.putExtra("Waif_Comment_List", info.cdb);
		mContext.startActivity(intent);
	}

	/**
	 * Replaces contents in place rather than swapping the reference, so a list passed to the
	 * constructor is emptied and refilled too.
	 */
	public void refreshData(List<TongInfo> list) {
		mTongList.clear();
		mTongList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Pairs a record with a sort-time string on top of BaseInfo.
	 */
	class TempModel extends BaseInfo {
		public String sortTime;
		public TongInfo data;
	}

}
