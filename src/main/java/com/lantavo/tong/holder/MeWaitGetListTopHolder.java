/*
 * Binds a list header view showing a head image, three counters and an empty-state placeholder.
 * The constructor caches the views from the given layout. updateItemContent then fills them from a
 * UserInfo and the list size, loading the head image through changeBackground.
 */
package com.lantavo.tong.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.utils.ImageLoaderManager;

public class MeWaitGetListTopHolder {

	private Context mContext;
	private ImageView mMeSettingIbBg;
	public ImageView mMeSettingHeadBg;
	public TextView mGzTV, mFsTV, mWaifTV;
	public TextView mGzCountView, mFsCountView, mWaifCountView;
	public LinearLayout mWaifLO, mGzLO, mFsLO;
	public ImageView mNoWaifView;
	public TextView mNoWaifText;

	public MeWaitGetListTopHolder(View convertView, Context mContext) {
		this.mContext = mContext;

		mMeSettingIbBg = (ImageView) convertView
				.findViewById(R.id.me_setting_ib_bg);
		mMeSettingHeadBg = (ImageView) convertView
				.findViewById(R.id.me_setting_head_bg);
		mGzTV = (TextView) convertView.findViewById(R.id.me_waitget_info_title);
		mGzCountView = (TextView) convertView.findViewById(R.id.me_waitget_findation_count);
		mFsCountView = (TextView) convertView.findViewById(R.id.me_waitget_fan_count);
		mFsTV = (TextView) convertView.findViewById(R.id.me_waitget_fan_title);
		mWaifTV = (TextView) convertView.findViewById(R.id.me_waitget_waif_title);
		mWaifCountView = (TextView) convertView.findViewById(R.id.me_waitget_waif_count);
		mWaifLO = (LinearLayout) convertView.findViewById(R.id.me_waitget_waif_layout);
		mGzLO = (LinearLayout) convertView.findViewById(R.id.me_waitget_findation_layout);
		mFsLO = (LinearLayout) convertView.findViewById(R.id.me_waitget_fan_layout);
		mNoWaifView = (ImageView) convertView.findViewById(R.id.me_waitget_no_waif);
		mNoWaifText = (TextView) convertView.findViewById(R.id.me_waitget_no_waif_text);
	}

	private void changeBackground(String image_url) {
		if (image_url != null && image_url.length() > 0) {
			// A non-empty URL goes to the shared ImageLoaderManager with a fixed argument of 55; a
			// null or empty URL shows the logo resource instead.
			ImageLoaderManager.getInstance().displayImageForHeadIcon(image_url,
					mMeSettingHeadBg, 55);
		} else {
			mMeSettingHeadBg.setImageResource(R.drawable.logo);
		}
	}

	public void updateItemContent(UserInfo authUserInfo, int wait_get_list_size) {

		// A null user, or a user whose counts are null, leaves the counters with their earlier
		// text; the head image is still refreshed whenever the user is present.
		if (authUserInfo != null) {
			if (authUserInfo.getCnt() != null) {
				int followCnt = (int) authUserInfo.getCnt().getFollowCnt();
				int followByCnt = (int) authUserInfo.getCnt().getFollowByCnt();
				int waifCnt = (int) authUserInfo.getCnt().getWaifCnt();
				mGzCountView.setText(followCnt + "");
				mFsCountView.setText(followByCnt + "");
				mWaifCountView.setText(waifCnt + "");
			}
			changeBackground(authUserInfo.getHeadImage());
		}

		// The placeholder is hidden only when the size exceeds 1, so a size of 1 or 0 still shows
		// both the image and the text.
		if (wait_get_list_size > 1) {
			mNoWaifView.setVisibility(View.GONE);
			mNoWaifText.setVisibility(View.GONE);
		} else {
			mNoWaifView.setVisibility(View.VISIBLE);
			mNoWaifText.setVisibility(View.VISIBLE);
		}
	}

}
