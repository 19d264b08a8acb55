/*
 * Caches the views of one nearby_people_item row, found once when the row is inflated and read
 * back from the view tag.
 */
package com.lantavo.tong.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.ui.view.RoundedImageView;

class NearbyUserAdapterViewHolder {
	RoundedImageView mUserAvatar;
	TextView mUserNickname;
	TextView mUserDistance;
	TextView mCanBorrow;
	ImageView mUserBorrowView;
	ImageView mUserSex;
	View mItemDivied;
}
