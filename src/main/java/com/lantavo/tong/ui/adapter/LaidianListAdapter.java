/*
 * Binds TongInfo records to list rows built from fragment_laidian_tab_item, each caching its child
 * views in a ViewHolder stored as the row's tag. getView picks one of two renderings by
 * tongInfo.type. Type 1 shows elapsed time, a set progress wheel, return and cost tips, and a help
 * icon coloured by isBorrowVip. Other types restore the defaults saved at first inflation. Every
 * row also wires two buttons that open dialog fragments through the hosting MainActivity, and all
 * rows share one instance of each dialog. addData and refreshData replace the list contents in
 * place and redraw.
 */
package com.lantavo.tong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.TongInfo;
import com.lantavo.tong.ui.activity.MainActivity;
import com.lantavo.tong.ui.activity.WaifCommentListActivity;
import com.lantavo.tong.ui.fragment.LentCodeFragment;
import com.lantavo.tong.ui.fragment.TongCostPayTipDialog;
import com.lantavo.tong.ui.view.ProgressWheel;
import com.lantavo.tong.utils.UTimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LaidianListAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Never null after construction; addData and refreshData clear and refill this same object, so
	 * a list handed to the constructor is itself changed by those calls.
	 */
	List<TongInfo> mTongList;
	private int freeTimeCount = 0;
	/**
	 * Created on the first tap from any row, then reused for every row; each tap sets new
	 * arguments before showing it.
	 */
	public TongCostPayTipDialog mCostPayTipDialog;
	public LentCodeFragment mLentCodeFragment;

	public LaidianListAdapter(Context context) {
		this(context, null);
	}

	/**
	 * A null list becomes a new empty ArrayList, so the other methods can use mTongList without a
	 * null check.
	 */
	public LaidianListAdapter(Context context, List<TongInfo> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if (list != null) {
			mTongList = list;
		} else {
			mTongList = new ArrayList<TongInfo>();
		}
	}

	/**
	 * Clears first, then copies; passing mTongList itself therefore leaves the list empty.
	 */
	public void addData(List<TongInfo> tempList) {
		mTongList.clear();
		mTongList.addAll(tempList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mTongList != null && mTongList.size() > 0) ? mTongList.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return (mTongList != null && mTongList.size() > 0) ? mTongList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// With a null parent, the layout params declared on the item's root element are not
			// applied.
			convertView = mInflater.inflate(R.layout.fragment_laidian_tab_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mTongItem = convertView.findViewById(R.id.my_tong_top_rl);
			viewHolder.mTimePw = (ProgressWheel) convertView
					.findViewById(R.id.my_tong_top_pw);
			viewHolder.mTimeCost = (TextView) convertView
					.findViewById(R.id.my_tong_top_tv_time_cost);
			viewHolder.mCostHelp = convertView
					.findViewById(R.id.my_tong_top_cost_help);
			viewHolder.mTimeCout = (TextView) convertView
					.findViewById(R.id.my_tong_top_tv_time);
			// Fake bold is set once per inflated view; recycled views keep it.
			viewHolder.mTimeCout.getPaint().setFakeBoldText(true);
			viewHolder.mTimeUnit = (TextView) convertView
					.findViewById(R.id.my_tong_top_tv_time_unit);
			viewHolder.mTimeTips = (TextView) convertView
					.findViewById(R.id.my_tong_top_time_tips);
			viewHolder.mTongTips = (TextView) convertView
					.findViewById(R.id.my_tong_top_tong_cdb_tips);
			viewHolder.mLentV = convertView.findViewById(R.id.my_tong_top_lent);
			viewHolder.mBorrowHistoryHelpView = (ImageView) convertView
					.findViewById(R.id.my_tong_top_cost_help_origiable);
			// The background, help icon and tip colours are captured before any binding touches
			// them, so the non-type-1 branch can put them back on a reused row.
			viewHolder.mDefaultItemBg = viewHolder.mTongItem.getBackground();
			viewHolder.mDefaultHelpIcon = viewHolder.mBorrowHistoryHelpView.getDrawable();
			viewHolder.mDefaultTipsColor = viewHolder.mTimeTips.getTextColors();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Reads mTongList directly rather than through getItem, so position must be within the
		// list.
		final TongInfo tongInfo = mTongList.get(position);
		// Type 1 rows get the full layout. Type -1 and any other value set mTimeTips, blank
		// mTongTips and put back the layout's defaults for the rest.
		if (tongInfo.type == 1) {
			if (tongInfo.expires != null) {
				long currTime = System.currentTimeMillis();
				long currTempTime = Long.parseLong(tongInfo.expires);
				long tempTime = currTempTime - currTime;
			}

				// Stays empty if addTime fails to parse as yyyy-MM-dd HH:mm:ss, and the row then
				// shows no elapsed time.
				String currSecond = "";
				try {
					long mTempTime = UTimeUtils.stringToLong(tongInfo.addTime,
							"yyyy-MM-dd HH:mm:ss");
					currSecond = UTimeUtils.computeHowLongCostCount(mContext,
							mTempTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Background, colours, text and progress are all set here because the other branch
				// resets each of them.
				viewHolder.mTongItem
						.setBackgroundResource(R.drawable.tong_item_bg);

				viewHolder.mTimeTips.setTextColor(mContext.getResources()
						.getColor(R.color.laidian_list_default_text_color));
				viewHolder.mTongTips.setTextColor(mContext.getResources()
						.getColor(R.color.laidian_list_default_text_color));
				viewHolder.mTimeCout.setTextColor(mContext.getResources()
						.getColor(R.color.tong_item_blue));
				viewHolder.mTimeCout.setText(currSecond.trim());
				viewHolder.mTimePw.setBarColor(mContext.getResources()
						.getColor(R.color.tong_item_normal_blue));
				// The wheel is set to 360 here and to 0 in the other branch, so a reused row never
				// keeps the other type's value.
				viewHolder.mTimePw.setProgress(360);
			String mTempTime = String.format(
					mContext.getResources().getString(R.string.tong_back_time),
					tongInfo.updateTime, tongInfo.getCdb());
			// The tip shows addTime as stored, while the elapsed text above is computed from it.
			viewHolder.mTimeTips.setText(String.format(
					mContext.getString(R.string.tong_back_tips),
					tongInfo.addTime));
			viewHolder.mTongTips.setText(String.format(
					mContext.getString(R.string.tong_back_cdb_tips),
					tongInfo.getCdb()));
			// isBorrowVip 1 picks the red help icon and any other value the blue one; the cost
			// text comes from overtimeMoney either way.
			if (tongInfo.isBorrowVip == 1) {
				viewHolder.mTimeCost.setText(String.format(
						mContext.getString(R.string.tong_costly_tips),
						tongInfo.overtimeMoney));
				viewHolder.mBorrowHistoryHelpView
						.setImageResource(R.drawable.laidian_list_help_red_icon);
			} else {
				viewHolder.mTimeCost.setText(String.format(
						mContext.getString(R.string.tong_costly_tips),
						tongInfo.overtimeMoney));
				viewHolder.mBorrowHistoryHelpView
						.setImageResource(R.drawable.laidian_list_help_blue_icon);
			}
		} else {
			// Blanks the counters and restores the drawables and colours captured when this view
			// was inflated.
			viewHolder.mTimeCost.setText("");
			viewHolder.mTimeCout.setText("");
			viewHolder.mTimePw.setProgress(0);
			viewHolder.mBorrowHistoryHelpView.setImageDrawable(viewHolder.mDefaultHelpIcon);
			viewHolder.mTongItem.setBackgroundDrawable(viewHolder.mDefaultItemBg);
			viewHolder.mTimeTips.setTextColor(viewHolder.mDefaultTipsColor);
			viewHolder.mTongTips.setTextColor(viewHolder.mDefaultTipsColor);
			if (tongInfo.type == -1) {
				viewHolder.mTimeTips.setText(mContext
						.getString(R.string.tong_not_back_cdb_tips));
				viewHolder.mTongTips.setText("");
			} else {
				viewHolder.mTimeTips.setText(mContext
						.getString(R.string.tong_my_have_tong_title_tips));
				viewHolder.mTongTips.setText("");
			}
		}

		// Only 1 shows and 0 hides the lend view; any other value keeps the visibility the reused
		// row already had.
		if (tongInfo.isConversion == 1) {
			viewHolder.mLentV.setVisibility(View.VISIBLE);
		} else if (tongInfo.isConversion == 0) {
			viewHolder.mLentV.setVisibility(View.GONE);
		}

		// A new listener is attached on each bind and captures this row's tongInfo, so the id sent
		// is that of the tapped row.
		viewHolder.mCostHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCostPayTipDialog == null) {
					mCostPayTipDialog = new TongCostPayTipDialog();
				}
				Bundle tempBundle = new Bundle();
				tempBundle.putString(
						"tong_cost_pay_borrow_from",
						"tong_cost_pay_borrow_show_rule_and_time");
				tempBundle.putString(
						"tong_cost_pay_borrow_cdb_check_history_id",
						tongInfo.id);// 记录id
				// Casts mContext to MainActivity, so the adapter must be built with that activity
				// or the tap throws ClassCastException.
				FragmentManager tempFm = ((MainActivity) mContext)
						.getSupportFragmentManager();

				FragmentTransaction fragmentTransaction = tempFm
						.beginTransaction();
				// Arguments are set and the dialog shown only while it is not added, so a second
				// tap while it is open does nothing.
				if (!mCostPayTipDialog.isAdded()) {
					mCostPayTipDialog.setArguments(tempBundle);
					mCostPayTipDialog.show(fragmentTransaction,
							"mCostPayDialog");
				}
			}
		});

		viewHolder.mLentV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLentCodeFragment == null) {
					mLentCodeFragment = new LentCodeFragment(mContext);
				}
				Bundle tempBundle = new Bundle();
				// The whole record goes to the dialog under tong_info, not just its id.
				tempBundle.putSerializable("tong_info",
						tongInfo);
				FragmentManager tempFm = ((MainActivity) mContext)
						.getSupportFragmentManager();

				FragmentTransaction fragmentTransaction = tempFm
						.beginTransaction();
				if (!mLentCodeFragment.isAdded()) {
					mLentCodeFragment.setArguments(tempBundle);
					mLentCodeFragment.show(fragmentTransaction, "mLentDialog");
				}
			}
		});

		return convertView;
	}

	/**
	 * Child views of one row plus the drawables and colours captured at its first inflation.
	 */
	static class ViewHolder {
		ProgressWheel mTimePw;
		View mTongItem;
		TextView mTimeCout;// 显示时间
		TextView mTimeUnit;// 显示时间的时间单位：时/分/秒
		TextView mTimeCost;
		View mCostHelp;
		TextView mTimeTips;
		TextView mTongTips;
		View mLentV;
		ImageView mBorrowHistoryHelpView;
		Drawable mDefaultItemBg;
		Drawable mDefaultHelpIcon;
		ColorStateList mDefaultTipsColor;
	}

	/**
	 * Pairs a TongInfo with a sort time string and keeps a reference to the adapter passed in.
	 */
	static class TempModel extends BaseInfo {
		public TongInfo data;
		public String sortTime;
		final LaidianListAdapter adapter;

		TempModel(final LaidianListAdapter adapter) {
			this.adapter = adapter;
		}
	}

	/**
	 * Opens WaifCommentListActivity with the row's cdb value as the Waif_Comment_List extra.
	 */
	public void jumpDetailWaif(int position) {
		TongInfo tongInfo = (TongInfo) getItem(position);
		Intent tempIntent = new Intent();
		tempIntent.setClass(mContext, WaifCommentListActivity.class);
		tempIntent.putExtra("Waif_Comment_List", tongInfo.cdb);
		mContext.startActivity(tempIntent);
	}

	/**
	 * Same in-place replacement and redraw as addData.
	 */
	public void refreshData(List<TongInfo> tempList) {
		mTongList.clear();
		mTongList.addAll(tempList);
		notifyDataSetChanged();
	}

	/**
	 * Only stores the value; it does not call notifyDataSetChanged, so visible rows are not
	 * redrawn.
	 */
	public void refreshNewData(int freeTime) {
		this.freeTimeCount = freeTime;
	}
}
