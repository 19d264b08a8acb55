/*
 * Lists nearby users, each row showing avatar, nickname, sex icon, the distance from the stored
 * current location and, for users who can lend, a borrow button. Data enters through the
 * constructor, addData or refreshData; each changes the one held list and then notifies. getView
 * binds a row and attaches click handlers: the borrow button opens a chat room with that user, and
 * the avatar or nickname opens that user's settings screen. Both handlers cast the context to
 * NearShopPeopleActivity, so the adapter must be built with that activity.
 */
package com.lantavo.tong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.avos.avoscloud.AVUser;
import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.lantavo.tong.R;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.ui.activity.NearShopPeopleActivity;
import com.lantavo.tong.ui.view.RoundedImageView;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools.Storage;
import com.lantavo.tong.utils.UTools.distanceHelp;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<UserInfo> mNearbyUserList;
	Context mContext;

	public NearbyUserAdapter(Context context) {
		this(context, null);
	}

	@SuppressWarnings("static-access")
	public NearbyUserAdapter(Context context, List<UserInfo> list) {
        this.mContext = context;
		// from is static, so the call through the still-null field resolves to
		// LayoutInflater.from(context).
		mInflater = mInflater.from(context);
		if (list != null) {
			this.mNearbyUserList = list;
		} else {
			mNearbyUserList = new ArrayList<UserInfo>();
		}
	}

	public void addData(List<UserInfo> list) {
		mNearbyUserList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list and a missing list both give zero rows.
		return (mNearbyUserList != null && mNearbyUserList.size() > 0) ? mNearbyUserList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list; otherwise position must lie in 0..size-1.
		return (mNearbyUserList != null && mNearbyUserList.size() > 0) ? mNearbyUserList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its views in a holder set as the tag; a
		// recycled row reads the holder back.
		NearbyUserAdapterViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.nearby_people_item, null);
			holder = new NearbyUserAdapterViewHolder();
			holder.mUserAvatar = (RoundedImageView) convertView
					.findViewById(R.id.user_head_im);
			holder.mUserNickname = (TextView) convertView
					.findViewById(R.id.people_nickname);
			holder.mUserDistance = (TextView) convertView
					.findViewById(R.id.people_distance);
			holder.mCanBorrow = (TextView) convertView
					.findViewById(R.id.can_borrow);
			holder.mUserBorrowView = (ImageView) convertView
					.findViewById(R.id.borrow_user_iv);
			holder.mUserSex = (ImageView) convertView.findViewById(R.id.sex_iv);
			holder.mItemDivied = convertView
					.findViewById(R.id.v_line_near_people);
			convertView.setTag(holder);
		} else {
			holder = (NearbyUserAdapterViewHolder) convertView.getTag();
		}

		final UserInfo info = mNearbyUserList.get(position);
		// The current position is read from base_prefs on every bind, stored as strings; when a
		// key is missing, the fixed default string is parsed instead, and a stored value that is
		// not a number makes parseDouble throw.
		SharedPreferences sharedPreferences = Storage
				.getSharedPreferences(mContext, "base_prefs");
		double currentLatitude = Double.parseDouble(sharedPreferences
				.getString("location_latitude", "22.537976"));
		double currentLongitude = Double.parseDouble(sharedPreferences
				.getString("location_longitude", "113.943617"));
		double otherLat = info.getLat();
		double otherLng = info.getLng();
		LatLng latLng1 = new LatLng(currentLatitude, currentLongitude);
		LatLng latLng2 = new LatLng(otherLat, otherLng);
		// AMapUtils.calculateLineDistance gives the straight-line distance in metres, which
		// distanceHelp turns into the text shown.
		String userDistance = distanceHelp
				.transformMeterToKiloMeter(AMapUtils.calculateLineDistance(
						latLng1, latLng2));
		holder.mUserDistance.setText(userDistance);
		if (!StringUtils.isEmpty(info.getHeadImage())) {
			ImageLoaderManager.getInstance().displayImageForHeadIcon(
					info.getHeadImage(), holder.mUserAvatar, 45);
		} else {
			holder.mUserAvatar.setImageResource(R.drawable.default_head);
		}
		holder.mUserNickname.setText(info.getNickName());
		// Sex 1 shows the male icon; any other value shows the female icon.
		if (info.getSex() == 1) {
			holder.mUserSex.setImageResource(R.drawable.me_icon_male);// 性别
		} else {
			holder.mUserSex.setImageResource(R.drawable.me_icon_female);
		}
		if (info.getIsBorrow() == 1) {
			holder.mCanBorrow.setVisibility(View.VISIBLE);
			holder.mUserBorrowView.setVisibility(View.VISIBLE);
			// A new listener is set on each bind, replacing the one from the row's previous user,
			// so a click acts on this row's info.
			holder.mUserBorrowView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no logged-in user the click does nothing; a chat opens only for a
					// non-null client id that differs from the current user's, one's own entry
					// shows a toast, and a null id does nothing.
					if (AVUser.getCurrentUser() != null) {
						String clientID = info.getLeancloudClientId();
						String currentUserID = AVUser.getCurrentUser()
								.getObjectId();
						if (clientID != null && !clientID.equals(currentUserID)) {
							Intent intent = new Intent(
									((NearShopPeopleActivity) mContext),
									ChatRoomActivity.class);
							// The extras carry the prefilled borrow text, the user name, the
							// nickname and the other side's client id to the chat screen.
							intent.putExtra("conv_user_send_content", mContext
									.getResources().getString(R.string.borrow));
							intent.putExtra("conv_user_name",
									info.getUserName());
							intent.putExtra("conv_nick_name",
									info.getNickName());
							intent.putExtra("conv_other_user_id", clientID);
							((NearShopPeopleActivity) mContext)
									.startActivity(intent);
						} else {
							if (clientID != null && clientID.equals(currentUserID)) {
								UToast.showShortToast(mContext
										.getString(R.string.can_not_protocol_item));
							}
						}
					}
				}
			});
		} else {
			// Hiding both views resets rows recycled from a lending user; the old listener stays
			// attached but its button is hidden.
			holder.mUserBorrowView.setVisibility(View.GONE);
			holder.mCanBorrow.setVisibility(View.GONE);
		}

		// One listener serves both avatar and nickname; it passes the row's UserInfo as a
		// Serializable extra to the settings screen.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putSerializable("user_setting_info", info);
				intent.putExtras(b);
				intent.setClass((NearShopPeopleActivity) mContext,
						MeSettingActivity.class);
				mContext.startActivity(intent);
			}
		};

		holder.mUserAvatar.setOnClickListener(listener);
		holder.mUserNickname.setOnClickListener(listener);

		return convertView;
	}

	/**
	 * Replaces the contents in place, so a list shared with the caller stays the same object.
	 */
	public void refreshData(List<UserInfo> list) {
		mNearbyUserList.clear();
		mNearbyUserList.addAll(list);
		this.notifyDataSetChanged();
	}
}
