/*
 * Shows nearby users in a pull-to-refresh list and opens a chat room when one is tapped.
 * updateDataRefresh posts the stored location and the paging cursor mSortTime to the server. The
 * response either replaces the list or is appended to it, and the cursor then advances to the
 * response's sortTime. mNearPeopleInfoBean holds the accumulated results that item clicks index
 * into. The event bus is registered only between onResume and onPause.
 */
package com.lantavo.tong.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.avoscloud.leanchatlib.utils.ChatLogger;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.model.NearPeopleInfoBean;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.NearbyUserAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

public class NearPeopleFragment extends BaseFragment{
	
	/**
	 * Taken from TongApplication in onCreate; it is registered in onResume and unregistered in
	 * onPause.
	 */
	private Bus bus;
	
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	NearbyUserAdapter mAdapter;
	/**
	 * Set from the first page of results, with later pages appended to its data list. It stays
	 * null until a load returns a non-empty successful result.
	 */
	NearPeopleInfoBean mNearPeopleInfoBean;
	/**
	 * Mode BOTH enables pulling from both ends of the list. The adapter created in onCreate is
	 * attached before the click handling is added.
	 */
	private void initView(View root) {
		mMainListView = (PullToRefreshListView) root.findViewById(R.id.main_listview);
		mMainListView.setMode(PullToRefreshBase.Mode.BOTH);
		addPullEvents();
		mMainListView.setAdapter(mAdapter);
		addEvents();
	}
	
	/**
	 * Logs in to the chat connection with the current user's objectId and opens it; an error is
	 * only logged. It requires a logged-in AVUser.
	 */
	private void openChatClient() {
	    ConnectionManager connectionManager = ConnectionManager.getInstance();
	    String selfId = AVUser.getCurrentUser().getObjectId();
	    connectionManager.login(selfId);
	    connectionManager.open(new AVIMClientCallback() {
	      @Override
	      public void done(AVIMClient avimClient, AVIMException e) {
	        if (e != null) {
	          ChatLogger.logException(e);
	        }
	      }
	    });
	 }
	
	protected void addEvents() {
		mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a logged-in user can start a chat. A null client id does nothing, your own
				// id shows a toast, and any other id opens the chat room with that user's id, user
				// name and nickname.
				if (AVUser.getCurrentUser() != null) {
					// The click position is used directly as the index into the accumulated data
					// list.
					UserInfo user = mNearPeopleInfoBean.getData().get(position);
					String conversationId = user.getLeancloudClientId();
			    	String selfId = AVUser.getCurrentUser().getObjectId();
			    	if (conversationId != null && !conversationId.equals(selfId)) {
			    	    Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
			    	    intent.putExtra("conv_other_user_id", conversationId);
				    	intent.putExtra("conv_user_name", user.getUserName());
				    	intent.putExtra("conv_nick_name", user.getNickName());
			    	    startActivity(intent);
			    	    return;
			    	} else if (conversationId != null && conversationId.equals(selfId)) {
			    		UToast.showShortToast(getString(R.string.str_can_not_send_messages_to_yourself));
			    		return;
			    	}
				}
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created here so that initView can attach it when the view is created.
		mAdapter = new NearbyUserAdapter(this.getActivity());
		bus = TongApplication.getBus();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_nearby_people, null);
		initView(view);
		// Loads data each time the view is created; the value mSortTime has at that point decides
		// whether the list is replaced or appended to.
		updateDataRefresh();
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    bus.unregister(this);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    bus.register(this);
	}
	
	
	@Override
	public void onStart() {
	    super.onStart();
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	}
	
	@Override
	public void updateDataRefresh() {
		// Reads the last stored coordinates from "base_prefs" and falls back to the fixed defaults
		// when none have been saved.
		SharedPreferences sharedPrefs = UTools.Storage.getSharedPreferences(getActivity(),
				"base_prefs");
		String strLocationLatitude = sharedPrefs.getString(
				"location_latitude", "22.537976");
		String strLocationLongitude = sharedPrefs.getString(
				"location_longitude", "113.943617");
		Map<String, String> requestParams = new HashMap<String, String>();
		// A cursor of 0.0 is sent as an empty string, meaning the first page. Otherwise it is
		// truncated to a whole number, so 1500.0 becomes "1500".
		requestParams.put("sortTime", (0.0 == mSortTime) ? "" : Long.toString((long) mSortTime));
		requestParams.put("lat", strLocationLatitude);
		requestParams.put("lng", strLocationLongitude);
		mDataLoader.postData("https://mobile-api.vendor.example:8088/cdt/nearbyPersonGetList",
				requestParams, this.getActivity(), new HHttpDataLoader.HDataListener() {
					@Override
					public void onConnectTimeoutException(String result) {
						UToast.showConnectTimeoutToast();
					}
					@Override
					public void onFail(String error) {
						UToast.showOnFail();
					}
					@Override
					public void onFinish(String result) {
						try {
							
							NearPeopleInfoBean mb = BaseParser
									.getInstance().parser(result,
											NearPeopleInfoBean.class);
							if (mb != null) {
								// Only a successful result with non-empty data changes anything.
								// Any other result shows the server message as a toast.
								if (mb.getResult() == UConstants.SUCCESS) {
									if (mb.getData() != null
											&& mb.getData().size() > 0) {
										// With the cursor at 0, the data replaces the list. With a
										// later cursor such as 1500, it is appended to both the
										// bean and the adapter. An empty page leaves the cursor
										// unchanged.
										if (mSortTime > 0) {
											mNearPeopleInfoBean.getData().addAll(
													mb.getData());
											mAdapter.addData(mb.getData());
										} else {
											mNearPeopleInfoBean = mb;
											mAdapter.refreshData(mb.getData());
										}
										// Advances the cursor, so the next request asks for the
										// page after this one.
										mSortTime = mb.getSortTime();
									}
								} else {
									UToast.showShortToast(mb.getMsg());
								}
							}
						} catch (JsonSyntaxException e) {
							// Malformed JSON is only printed, and the list and cursor stay as they
							// were.
							e.printStackTrace();
						}
					}
					@Override
					public void onSocketTimeoutException(String result) {
						UToast.showSocketTimeoutToast();
					}
				});
	}
	
}
