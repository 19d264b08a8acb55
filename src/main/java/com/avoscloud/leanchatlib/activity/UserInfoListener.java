/*
 * Handles the HTTP response to a user-info request made from ChatActivity. Timeouts and failures
 * show toasts. A finished body is parsed into a HomePageWaifListBean; on success its user info is
 * stored on the activity and mSortTime is reset to 0. When built with showSetting, a non-null user
 * info then opens MeSettingActivity with it.
 */
package com.avoscloud.leanchatlib.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.network.bean.waiflist.HomePageWaifListBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

class UserInfoListener implements HHttpDataLoader.HDataListener {
		final ChatActivity activity;
		final boolean showSetting;
		
		UserInfoListener(ChatActivity activity,boolean showSetting){
			this.activity = activity;
			this.showSetting = showSetting;
		}
		
		@Override
		public void onConnectTimeoutException(String url) {
			UToast.showConnectTimeoutToast();
		}

		@Override
		public void onFail(String msg) {
			UToast.showOnFail();
		}

		@Override
		public void onFinish(String body) {
			HomePageWaifListBean bean = BaseParser.getInstance()
					.parserString(body, HomePageWaifListBean.class);
			try {
				// Only a JsonSyntaxException thrown inside this block is caught, and it is only
				// printed.
				if (UConstants.SUCCESS == bean.getResult()) {
					activity.userInfo = bean.getUserInfo();
					activity.mSortTime = 0;
					
					if(showSetting && activity.userInfo != null){
						Intent intent = new Intent();
						Bundle build = new Bundle();
						// The user info is passed as a Serializable extra under
						// "user_setting_info".
						build.putSerializable("user_setting_info", activity.userInfo);
						intent.putExtras(build);
						intent.setClass(activity, MeSettingActivity.class);
						activity.startActivity(intent);
					}
					
				} else {
					// A non-success result shows the server's message text as a toast.
					UToast.showShortToast(bean.getMsg());
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSocketTimeoutException(String url) {
			UToast.showSocketTimeoutToast();
		}
	}
