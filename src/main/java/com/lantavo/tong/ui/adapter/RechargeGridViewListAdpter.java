/*
 * Backs a grid of recharge options. Each cell shows one ChargeList name in a single TextView: the
 * green selector and white text when its position equals the stored selection, the gray selector
 * otherwise. The selection starts at 0 and changes only through refreshSelectPosition.
 */
package com.lantavo.tong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.network.bean.waiflist.ChargeList;

import java.util.ArrayList;

public class RechargeGridViewListAdpter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ChargeList> mChargeLists;
	/**
	 * Index of the highlighted cell. refreshSelectPosition sets it without calling
	 * notifyDataSetChanged, so the caller must redraw the grid before the new highlight shows.
	 */
	private int mCurrentSelectPosition = 0;

	public RechargeGridViewListAdpter(Context context, ArrayList<ChargeList> list) {
		mContext = context;
		mChargeLists = list; 
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero cells, so no cell is requested from getView.
		if (mChargeLists != null && mChargeLists.size() > 0) {
			return mChargeLists.size();
		}
		return 0;   
	}

	@Override 
	public Object getItem(int position) {
		if (mChargeLists != null && mChargeLists.size() > 0) {
			return mChargeLists.get(position);
		}
		return 0;	 
	}

	@Override      
	public long getItemId(int position) {
		return position; 
	}

	@SuppressLint("InflateParams")
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = mChargeLists.get(position).getName();
		HolderView holderView = null;
		
		// A recycled cell carries its HolderView in its tag, so the TextView lookup runs only once
		// per inflated cell.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_jifenlist, null);
			holderView.mChargeText = (TextView)convertView.findViewById(R.id.charge_tv);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView)convertView.getTag();
		}
		
		if (mCurrentSelectPosition == position) {
			holderView.mChargeText.setBackgroundResource(R.drawable.charge_green_bg_selector);
			holderView.mChargeText.setTextColor(mContext.getResources().getColor(R.color.white));
			holderView.mChargeText.setText(name);
		} else {
			holderView.mChargeText.setBackgroundResource(R.drawable.charge_gray_bg_selector);
			holderView.mChargeText.setTextColor(mContext.getResources().getColor(R.color.row_title_color));
			holderView.mChargeText.setText(name);
		}		
		return convertView;
	}
	
	public void refreshSelectPosition(int position) {
		mCurrentSelectPosition = position;
	}
	
	public class HolderView {
		TextView mChargeText;
	}
}
