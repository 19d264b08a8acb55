/*
 * Shows a pull-to-refresh list of a user's fans, loaded page by page from a follow-list service.
 * onCreate inflates the layout, initView reads the user from the intent extras, and
 * updateDataRefresh then posts the first request. The first page of each response builds a new
 * MyFollowListAdapter, later pages are appended to the held bean, and the response's sortTime
 * becomes the cursor for the next call.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.bean.waiflist.FollowGetListBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.MyFollowListAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.Map;

/**我的粉丝列表*/
public class MyFansListActivity extends BaseListActivity implements OnClickListener{

	private View backBtn;
	private TextView titleView;
	private UserInfo mUserInfo = null;
	/**
	 * Holds the accumulated rows that the adapter displays; it is replaced when a first page
	 * arrives and extended on later pages.
	 */
	FollowGetListBean mListBean;
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();

	/**
	 * updateDataRefresh reads mUserInfo, so the starting intent must carry user_setting_info.
	 */
	public void initView() {
		backBtn = (View) findViewById(R.id.fans_back);
		backBtn.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.fans_title);
		titleView.setText(R.string.mine_fans);
		Bundle bundle = getIntent().getExtras();
		if(null != bundle)
			mUserInfo = (UserInfo) bundle.get("user_setting_info");
		
		mMainListView = (PullToRefreshListView)findViewById(R.id.lv_main);
		// BOTH lets pull-down and pull-up gestures each fire the refresh events that addPullEvents
		// wires up.
		mMainListView.setMode(Mode.BOTH);
		addPullEvents();
	}
	@Override
	public void onClick(View view) {
		if(view == backBtn){
			this.finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_collate);
		initView();
		updateDataRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void updateDataRefresh(){
		Map<String, String> params=new HashMap<String, String>();
		// A zero cursor marks a first-page request, so sortTime goes out blank; any other cursor
		// is cast to long and sent in decimal.
		if(0 == mSortTime)
		{
			params.put("sortTime", "");
		}
		else
		{
			params.put("sortTime", Long.toString((long) mSortTime));
		}
		
		params.put("userName", mUserInfo.getUserName());
		params.put("type", "2");
		mDataLoader.postData("https://mobile-api.example:8088/cdt/userFollowGetList", params, this, new HHttpDataLoader.HDataListener() {
			@Override
			public void onFinish(String response) {
			FollowGetListBean mListBeanTemp = null;
			try {
				mListBeanTemp =BaseParser.getInstance().parser(response, FollowGetListBean.class);
			} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				// A null result means parsing threw or returned nothing, and nothing is shown to
				// the user.
				if(null != mListBeanTemp)
				{
					if (mListBeanTemp.getResult() == UConstants.SUCCESS) 
					{
						if (mListBeanTemp.getData() != null && mListBeanTemp.getData().size() > 0) 
						{
							// A positive cursor means rows are already shown, so new rows go into
							// mListBean and the existing adapter is reached through the
							// HeaderViewListAdapter wrapper that the list puts around it.
							if(mSortTime > 0)
							{
								mListBean.getData().addAll(mListBeanTemp.getData());
								((MyFollowListAdapter)((HeaderViewListAdapter) mMainListView.getRefreshableView().getAdapter()).getWrappedAdapter()).refresh(mListBean.getData());
							}
							else
							{
								mListBean = mListBeanTemp;
								MyFollowListAdapter mMainListViewAdapter = new MyFollowListAdapter(mListBean.getData(), MyFansListActivity.this,"My_Fans_List_Activity");
								mMainListView.setAdapter(mMainListViewAdapter);
							}
							
							// The cursor advances only when rows arrived, so an empty page leaves
							// it unchanged for the next pull.
							mSortTime = mListBeanTemp.getSortTime();
						} 
					}
					else
					{
						UToast.showShortToast(mListBeanTemp.getMsg());
					}
					
				}
			}
			
			@Override
			public void onFail(String error) {
				UToast.showOnFail();
			}
			
			@Override
			public void onConnectTimeoutException(String error) {
				UToast.showConnectTimeoutToast();
			}
			@Override
			public void onSocketTimeoutException(String error) {
				UToast.showSocketTimeoutToast();
			}
		});
	}
}
