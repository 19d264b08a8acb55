/*
 * Shows UserInfo records as rows with avatar, nickname, sex icon and a follow button, and lets the
 * user follow or unfollow from the row. getView binds the row, then addEvents attaches three click
 * handlers. Avatar and name open MeSettingActivity with the user as an extra, while the button
 * posts a follow or unfollow request chosen by getIsFollow. On a successful reply the request
 * callback flips the model's follow flag and calls notifyDataSetChanged, so the button drawable is
 * redrawn from the model rather than changed directly. mComeFrom names the hosting activity and
 * decides the cast used when building the intent.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.parser.BaseBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.ui.activity.MyFansListActivity;
import com.lantavo.tong.ui.activity.MyFollowListActivity;
import com.lantavo.tong.ui.view.RoundedImageView;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFollowListAdapter extends BaseAdapter{

	Context mContext;
	/**
	 * Not copied: refresh swaps in the caller's list, and the follow callbacks change the UserInfo
	 * objects it holds.
	 */
	private ArrayList<UserInfo> mListData;
	String mComeFrom;
	/**
	 * One loader instance serves every follow and unfollow request from all rows.
	 */
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	
	public MyFollowListAdapter(ArrayList<UserInfo> listData,Context context,String comeFrom) {
		this.mListData = listData;
		this.mComeFrom = comeFrom;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Counts mListData directly, so the list given to the constructor or refresh must be
		// non-null.
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 // The holder is created only with a new inflated view and otherwise comes back from the
		 // recycled view's tag.
		 ViewHolder holder = null;
		if(convertView == null){
			 holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.follow_user_list_item, null);
			holder.mHeadView = (RoundedImageView) convertView.findViewById(R.id.iv_head);
			holder.mFollowUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.mFollowSex = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.mFollowBtn = (Button) convertView.findViewById(R.id.btn_is_follow);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final UserInfo userInfo = (UserInfo) getItem(position);
		String headImage = userInfo.getHeadImage();
		String nickName = userInfo.getNickName();
		int sex = userInfo.getSex();
		
		ImageLoaderManager.getInstance().displayImageForHeadIcon(headImage, holder.mHeadView,45);
		holder.mFollowUserName.setText(nickName);
		// Only sex 1 shows the man icon; every other value shows the woman icon.
		if(sex == 1){
			holder.mFollowSex.setImageResource(R.drawable.lm_zone_setting_item_man_tips_icon);
		}else{
			holder.mFollowSex.setImageResource(R.drawable.lm_zone_setting_item_woman_tips_icon);
		}
		
		// getIsFollow 0 shows the add drawable; any non-zero value is drawn as already followed.
		if(userInfo.getIsFollow() == 0){
			holder.mFollowBtn.setBackgroundResource(R.drawable.add_follow_x);
		}else{
			holder.mFollowBtn.setBackgroundResource(R.drawable.add_follow_right);
		}

		// Listeners are reattached on every bind so a recycled view's handlers use the current
		// position.
		addEvents(holder,position);
		return convertView;
	}

	public static class ViewHolder{
		public RoundedImageView mHeadView;
		public TextView mFollowUserName;
		public ImageView mFollowSex;
		public Button mFollowBtn;
	}

	/**
	 * Each handler looks the user up with getItem at click time, so after refresh it reads
	 * whatever the new list holds at that index.
	 */
	private void addEvents(ViewHolder holder,final int position) {
		holder.mHeadView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserInfo tempMyUser = (UserInfo)getItem(position);
				Intent tempIntent = new Intent();
				Bundle tempBundle = new Bundle();
				tempBundle.putSerializable("user_setting_info", tempMyUser);
				tempIntent.putExtras(tempBundle);
				// mComeFrom must equal one of these two literals, and the cast assumes mContext is
				// the matching activity.
				if(mComeFrom.equals("MY_Follow_List_Activity")){
					tempIntent.setClass(((MyFollowListActivity) mContext), MeSettingActivity.class);
				}else if(mComeFrom.equals("My_Fans_List_Activity")){
					tempIntent.setClass(((MyFansListActivity)mContext), MeSettingActivity.class);
				}
				mContext.startActivity(tempIntent);
			}
		});
		
		holder.mFollowUserName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserInfo tempMyUser = (UserInfo)getItem(position);
				Intent tempIntent = new Intent();
				Bundle tempBundle = new Bundle();
				tempBundle.putSerializable("user_setting_info", tempMyUser);
				tempIntent.putExtras(tempBundle);
				if(mComeFrom.equals("MY_Follow_List_Activity")){
					tempIntent.setClass(((MyFollowListActivity) mContext), MeSettingActivity.class);
				}else if(mComeFrom.equals("My_Fans_List_Activity")){
					tempIntent.setClass(((MyFansListActivity)mContext), MeSettingActivity.class);
				}
				mContext.startActivity(tempIntent);
			}
		});
		
		// The choice uses the model's flag at click time, so after a successful follow the next
		// tap sends the unfollow request.
		holder.mFollowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserInfo userInfo = (UserInfo) getItem(position);
				if(userInfo.getIsFollow() == 0){
					addUserFollow(userInfo,v);
				}else{
					cancelMyFollow(userInfo,v);
				}
			}
		});
		
	}
	
	/**
	 * Keeps the caller's list instead of copying it, so later changes to that list show on the
	 * next redraw.
	 */
	public void refresh(ArrayList<UserInfo> list){
		this.mListData = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Posts a follow for userName. On SUCCESS the model switches to followed and the list redraws.
	 * Any other result shows the server message. A null parse result or a JsonSyntaxException
	 * changes nothing.
	 */
	public void addUserFollow(final UserInfo userInfo,View v) {
		final Button tempView = (Button)v;
		Map<String,String> tempParams = new HashMap<String, String>();
		// The request names the target user by userName only.
		tempParams.put("userName", userInfo.getUserName());
		mDataLoader.postData("https://api.example:8088/cdt/userFollow", tempParams, mContext, new HHttpDataLoader.HDataListener() {
			
			@Override
			public void onSocketTimeoutException(String message) {
				UToast.showSocketTimeoutToast();
			}
			
			@Override
			public void onFinish(String result) {
				try {
					BaseBean baseBean = BaseParser.getInstance().parser(result, BaseBean.class);
					if(baseBean!=null){
						if(baseBean.getResult() == UConstants.SUCCESS){
							// The flag is changed only after the server reports SUCCESS; getView
							// then picks the followed drawable for this row.
							userInfo.setIsFollow(1);
							MyFollowListAdapter.this.notifyDataSetChanged();
						}else{
							UToast.showShortToast(baseBean.getMsg());
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(String message) {
				UToast.showOnFail();
			}
			
			@Override
			public void onConnectTimeoutException(String message) {
				UToast.showConnectTimeoutToast();
			}
		});
		
	}

	/**
	 * Reverse of addUserFollow: on SUCCESS the model goes back to not followed and the list redraws.
	 */
	public void cancelMyFollow(final UserInfo userInfo,View v) {
		final Button tempView = (Button)v;
		Map<String,String> tempParams = new HashMap<String, String>();
		tempParams.put("userName", userInfo.getUserName());
		// Uses the same userName parameter and the same timeout and failure toasts as
		// addUserFollow, against the delete endpoint.
		mDataLoader.postData("https://api.example:8088/cdt/userFollowDel", tempParams, mContext, new HHttpDataLoader.HDataListener() {
			
			@Override
			public void onSocketTimeoutException(String message) {
				UToast.showSocketTimeoutToast();
			}
			
			@Override
			public void onFinish(String result) {
				try {
					BaseBean baseBean = BaseParser.getInstance().parser(result, BaseBean.class);
					if(baseBean!=null){
						if(baseBean.getResult() == UConstants.SUCCESS){
							// Reset to 0 so getView draws the add drawable and the next tap sends
							// a follow request.
							userInfo.setIsFollow(0);
							MyFollowListAdapter.this.notifyDataSetChanged();
						}else{
							UToast.showShortToast(baseBean.getMsg());
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(String message) {
				UToast.showOnFail();
			}
			
			@Override
			public void onConnectTimeoutException(String message) {
				UToast.showConnectTimeoutToast();
			}
		});
	}
}
