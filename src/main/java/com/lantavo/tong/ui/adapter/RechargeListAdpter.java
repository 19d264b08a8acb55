/*
 * Backs a list of VIP recharge offers; each row shows the paid amount and, when the rebate differs
 * from it, a middle multiplier and the rebate amount. getView reads one VipList and fills the
 * before, middle and after blocks. It hides the middle and after blocks when the truncated money
 * equals the rebate, then colours the row by whether it is the selected position. addData appends
 * and refreshListView replaces the list, and both redraw; refreshListView also moves the selection
 * back to the first row. The adapter keeps and changes the list reference passed to its
 * constructor.
 */
package com.lantavo.tong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.network.bean.waiflist.VipList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargeListAdpter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, so addData and refreshListView change the caller's list too. Those two
	 * methods need it non-null, while getCount and getItem tolerate null.
	 */
	private ArrayList<VipList> mVipLists;
	/**
	 * default select first
	 */
	private int mSelectPostion = 0;

	public RechargeListAdpter(Context context, ArrayList<VipList> list) {
		mContext = context;
		mVipLists = list;
	}
	
	public void addData(List<VipList> vipLists) {
		mVipLists.addAll(vipLists);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mVipLists != null && mVipLists.size() > 0) {
			return mVipLists.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mVipLists != null && mVipLists.size() > 0) {
			return mVipLists.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VipList item = mVipLists.get(position);
		HolderView holderView = null;
		
		// Lookups happen only when a row is first inflated; recycled rows bring their HolderView
		// back from the tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_jifen, null);
			holderView.mRebateLayout = convertView.findViewById(R.id.jifen_ll);
			holderView.mRebateBeforeLayout = (LinearLayout)convertView.findViewById(R.id.jifen_before_layout);
			holderView.mRebateBeforeMoney = (TextView)convertView.findViewById(R.id.jifen_before_money);
			holderView.mRebateBeforeDescrible = (TextView)convertView.findViewById(R.id.jifen_before_describle);
			holderView.mRebateBeforeUnit = (TextView)convertView.findViewById(R.id.jifen_before_unit);
			holderView.mRebateCostLine = (ImageView)convertView.findViewById(R.id.jifen_before_dash_line_iv);
			holderView.mRebateMiddleLayout = (LinearLayout)convertView.findViewById(R.id.jifen_middle_layout);
			holderView.mRebateMiddleNumber = (TextView)convertView.findViewById(R.id.jifen_middle_number);
			holderView.mRebateCostArrow = (ImageView)convertView.findViewById(R.id.jifen_cost_arrow_iv);
			holderView.mRebateAfterlayout = (LinearLayout)convertView.findViewById(R.id.jifen_after_layout);
			holderView.mRebateAfterNumber = (TextView)convertView.findViewById(R.id.jifen_after_number);
			holderView.mRebateAfterDescrible = (TextView)convertView.findViewById(R.id.jifen_after_describle);
			holderView.mRebateAfterUnit = (TextView)convertView.findViewById(R.id.jifen_after_unit);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView)convertView.getTag();
		}
		// The money amount is truncated to an int, so 100.9 becomes 100, both in the comparison
		// below and as the divisor of the ratio.
		int moneyNumber = (int)item.getMoney();
		String americanSymbol = item.getMoneyDescribe();
		double jifenNumber = item.getRebateMoney();
		// The rebate description is read from the row's own item.
		String jifenAmericanSymbol = item.getRebateMoneyDescribe();
		String chineseSymbol = item.getMoneyName();
		String jifenChineseSymbol = item.getRabateMoneyName();
		// 0 means the truncated money equals the rebate, which hides the middle and after blocks;
		// any difference gives 1. The int is widened to double for the comparison, so money 100
		// with rebate 100.0 gives 0.
		int showLdbRadio = moneyNumber == jifenNumber ? 0 : 1;
		String smallerUnit = item.getMoneyLastName();
		String jifenSmallerUnit = item.getRabateMoneyLastName();
		
		holderView.mRebateAfterUnit.setText(jifenSmallerUnit);
		holderView.mRebateBeforeUnit.setText(smallerUnit);
		holderView.mRebateBeforeMoney.setText(chineseSymbol);
		holderView.mRebateBeforeDescrible.setText(americanSymbol);
		// Ten times the rebate-to-money ratio, worked in floating point, so a money of 0 yields
		// Infinity or NaN instead of throwing. Example: rebate 120 over money 100 gives 12.0.
		double num = jifenNumber * 10.0 / moneyNumber;
		int multiNumber = (int)(num);
		DecimalFormat df = new DecimalFormat("0.0");
		DecimalFormat dfTwo = new DecimalFormat("0.00");
		// Three formats. A whole number prints without decimals: 12.0 shows 12. One decimal prints
		// when the two-decimal text equals the one-decimal text plus a trailing 0: 250 over 20
		// gives 12.5, and 12.50 matches 12.5 plus 0. Otherwise two decimals print: 350 over 30
		// gives 11.666…, formatted 11.67, which differs from 11.7 plus 0, so 11.67 shows.
		if(num==multiNumber) {
			holderView.mRebateMiddleNumber.setText(multiNumber+mContext.getString(R.string.jifen_unit));
		} else if(dfTwo.format(num).equals(df.format(num)+"0")) {
			holderView.mRebateMiddleNumber.setText(df.format(num)+mContext.getString(R.string.jifen_unit));
		} else {
			holderView.mRebateMiddleNumber.setText(dfTwo.format(num)+mContext.getString(R.string.jifen_unit));
		}
		holderView.mRebateAfterNumber.setText(jifenChineseSymbol);
		holderView.mRebateAfterDescrible.setText(jifenAmericanSymbol);
		
		if (showLdbRadio == 1) { //有赠送点
			holderView.mRebateBeforeLayout.setVisibility(View.VISIBLE);
			holderView.mRebateMiddleLayout.setVisibility(View.VISIBLE);
			holderView.mRebateAfterlayout.setVisibility(View.VISIBLE);
			holderView.mRebateCostLine.setVisibility(View.VISIBLE);
		} else if (showLdbRadio == 0) {
			holderView.mRebateBeforeLayout.setVisibility(View.VISIBLE);
			holderView.mRebateMiddleLayout.setVisibility(View.GONE);
			holderView.mRebateAfterlayout.setVisibility(View.GONE);
			holderView.mRebateCostLine.setVisibility(View.GONE);
		}

		// The selected row gets the selected background, the selected arrow and white3 text,
		// except that the before block uses plain white when no rebate is shown. Every other row
		// uses line_color throughout.
		if (mSelectPostion == position) {
			holderView.mRebateLayout.setBackgroundResource(R.drawable.round_corner_shape_selected);
			holderView.mRebateMiddleNumber.setTextColor(mContext.getResources().getColor(R.color.white3));
			holderView.mRebateCostArrow.setImageResource(R.drawable.arrow_selected);
			holderView.mRebateAfterNumber.setTextColor(mContext.getResources().getColor(R.color.white3));
			holderView.mRebateAfterUnit.setTextColor(mContext.getResources().getColor(R.color.white3));
			holderView.mRebateAfterDescrible.setTextColor(mContext.getResources().getColor(R.color.white3));
			if (showLdbRadio == 0) { //无赠送点
				holderView.mRebateBeforeDescrible.setTextColor(mContext.getResources().getColor(R.color.white));
				holderView.mRebateBeforeMoney.setTextColor(mContext.getResources().getColor(R.color.white));
				holderView.mRebateBeforeUnit.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				holderView.mRebateBeforeDescrible.setTextColor(mContext.getResources().getColor(R.color.white3));
				holderView.mRebateBeforeMoney.setTextColor(mContext.getResources().getColor(R.color.white3));
				holderView.mRebateBeforeUnit.setTextColor(mContext.getResources().getColor(R.color.white3));
			}
		} else {
			holderView.mRebateLayout.setBackgroundResource(R.drawable.round_corner_shape_noselected);
			holderView.mRebateMiddleNumber.setTextColor(mContext.getResources().getColor(R.color.line_color));
			holderView.mRebateCostArrow.setImageResource(R.drawable.arrow_normal);
			holderView.mRebateAfterNumber.setTextColor(mContext.getResources().getColor(R.color.line_color));
			holderView.mRebateAfterUnit.setTextColor(mContext.getResources().getColor(R.color.line_color));
			holderView.mRebateAfterDescrible.setTextColor(mContext.getResources().getColor(R.color.line_color));

			holderView.mRebateBeforeDescrible.setTextColor(mContext.getResources().getColor(R.color.line_color));
			holderView.mRebateBeforeMoney.setTextColor(mContext.getResources().getColor(R.color.line_color));
			holderView.mRebateBeforeUnit.setTextColor(mContext.getResources().getColor(R.color.line_color));
		}
		
		return convertView;
	}
	
	/**
	 * Resets the selection to the first row before swapping the contents, then redraws.
	 */
	public void refreshListView(List<VipList> vipLists) {
		mSelectPostion = 0;
		mVipLists.clear();
		mVipLists.addAll(vipLists);
		notifyDataSetChanged();
	}
	
	/**
	 * Only stores the index. The caller must trigger a redraw, for example through
	 * notifyDataSetChanged, before row colours change.
	 */
	public void refreshSelectPosition(int position) {
		mSelectPostion = position;
	}
	
	/**
	 * Caches the thirteen views of one row, looked up once when the row is inflated.
	 */
	public class HolderView {
		View mRebateLayout;
		LinearLayout mRebateBeforeLayout;
		TextView mRebateBeforeMoney;
		TextView mRebateBeforeDescrible;
		TextView mRebateBeforeUnit;
		ImageView mRebateCostLine;
		LinearLayout mRebateMiddleLayout;
		TextView mRebateMiddleNumber;
		ImageView mRebateCostArrow;
		LinearLayout mRebateAfterlayout;
		TextView mRebateAfterNumber;
		TextView mRebateAfterDescrible;
		TextView mRebateAfterUnit;
	}
}
