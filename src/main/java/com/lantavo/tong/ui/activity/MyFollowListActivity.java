/*
 * Shows the list of users that a given user follows, with pull-to-refresh at both ends of the
 * list. onCreate builds the views, then calls updateDataRefresh once; later pulls call it again.
 * The inherited mSortTime field works as a paging cursor. At zero the request fetches a first
 * page, which replaces the list and gets a new adapter. A positive value fetches a later page,
 * which is appended to the list already held. Each non-empty reply stores the next cursor that it
 * returns.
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
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.bean.waiflist.FollowGetListBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.MyFollowListAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;

/**
 * 我的关注列表
 */
public class MyFollowListActivity extends BaseListActivity implements OnClickListener{
	private View backBtn;
	private TextView titleView;
	
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	
	FollowGetListBean mListBean;
	private UserInfo mUserInfo;
	
	
	public void initView() {
		backBtn = findViewById(R.id.button_back);
		backBtn.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.left_txt_top_bar);
		
		titleView.setText(R.string.setting_item_myfollow);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The user's name is read in updateDataRefresh, so mUserInfo must be set here before
			// onCreate sends the first request.
			mUserInfo = (UserInfo)bundle.get("user_setting_info");
		}
		mMainListView = (PullToRefreshListView) findViewById(R.id.mainlistview);
		mMainListView.setMode(Mode.BOTH);
		addPullEvents();
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfollow_list);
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
	protected void updateDataRefresh() {
		HashMap<String, String> params = new HashMap<String, String>();
		// A zero cursor means the first page and is sent as an empty string. Otherwise the cast to
		// long drops any fraction before the value is sent, for example 1234.9 is sent as "1234".
		params.put("sortTime", 0 == mSortTime ? "" : Long.toString((long)mSortTime));
		
		params.put("userName", mUserInfo.getUserName());
		params.put("type", "1");	// 1 关注数列表
		mDataLoader.postData("https://api.service.example:8088/cdt/userFollowGetList", params, this, new HDataListener() {
			
			@Override
			public void onSocketTimeoutException(String response) {
				UToast.showSocketTimeoutToast();
			}
			
			@Override
			public void onFinish(String response) {
				try {
					FollowGetListBean listBean = BaseParser.getInstance().parser(response, FollowGetListBean.class);
					if (null != listBean) {
						if (listBean.getResult() == UConstants.SUCCESS) {
							if ((null != listBean.getData()) && (listBean.getData().size() > 0)) {
						        // A positive cursor means this reply is a later page. It is merged
						        // into mListBean, which an earlier first-page reply must already
						        // have set. The adapter is then unwrapped from the
						        // HeaderViewListAdapter that the list view wraps it in, to reach
						        // the MyFollowListAdapter created by the first page.
						        if (mSortTime > 0.0){
						        	mListBean.getData().addAll(listBean.getData());
						            ((MyFollowListAdapter)((HeaderViewListAdapter) mMainListView.getRefreshableView().getAdapter()).getWrappedAdapter()).refresh(mListBean.getData()); 
						        }else{
						        	mListBean = listBean;
						        	MyFollowListAdapter adapter = new MyFollowListAdapter(mListBean.getData(), MyFollowListActivity.this, "MY_Follow_List_Activity");
									mMainListView.setAdapter(adapter);
						        }
						        // An empty or missing data list skips this line, so the cursor
						        // stays as it was.
						        mSortTime = listBean.getSortTime();		// 这个值必须要赋值，否则无法加载下一页了
							}						
						} else {
							UToast.showShortToast(listBean.getMsg());
						}						
					}					
				} catch (JsonSyntaxException e) {
					e.printStackTrace();					
				}
			}
			
			@Override
			public void onFail(String response) {
				UToast.showOnFail();
			}
			
			@Override
			public void onConnectTimeoutException(String response) {
				UToast.showConnectTimeoutToast();
			}
		});
	}

}
