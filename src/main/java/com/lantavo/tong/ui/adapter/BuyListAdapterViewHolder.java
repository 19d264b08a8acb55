/*
 * Holds the views of one buy_detail_list_item row, found once at inflation and then read back from
 * the row's tag.
 */
package com.lantavo.tong.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class BuyListAdapterViewHolder {
	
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
	View mBuyV;
	LinearLayout mAddressLayout;

}
