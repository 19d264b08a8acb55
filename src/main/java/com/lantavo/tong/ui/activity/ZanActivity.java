/*
 * Loads a paged list from a server endpoint into a pull-to-refresh list, under a title bar with a
 * back button. onCreate sets the layout and title, then initView sets up the list and starts the
 * first load. updateDataRefresh posts a fixed type and a sortTime cursor held in the inherited
 * mSortTime field. Depending on whether that cursor was already set, the response either replaces
 * or extends the adapter's rows, and the cursor then moves to the value the server returned.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.network.bean.waiflist.ZanListBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.ZanAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 赞 列表
 * 
 */
public class ZanActivity extends BaseListActivity implements View.OnClickListener {

	private View mBackBtn;
	private TextView actionBarTitle;
	ZanAdapter mAdapter;

	private HHttpDataLoader mDataLoader = new HHttpDataLoader();

	public void initView() {

    		mMainListView = (PullToRefreshListView) findViewById(R.id.zan_list);
    		// Mode.BOTH allows pulling from either end of the list.
    		mMainListView.setMode(Mode.BOTH);
    	
    		mAdapter = new ZanAdapter(this);
    		mMainListView.setAdapter(mAdapter);
    	
    		addPullEvents();
    		// The adapter and pull events are in place before the first request, so its response
    		// has an adapter to fill.
    		updateDataRefresh();
	
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is registered with this listener, in onCreate.
		if (v == mBackBtn) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_be_comment);

		mBackBtn = findViewById(R.id.left_icon);
		mBackBtn.setOnClickListener(this);

		actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
		actionBarTitle.setText(getString(R.string.wait_comment_zan));

		// initView runs after setContentView because it looks up the list view inside this layout.
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void updateDataRefresh() {

		Map<String, String> mPostData = new HashMap<String, String>();
		mPostData.put("type", "2");
		// The cursor is sent as an empty string while mSortTime is 0, and as its digits otherwise,
		// e.g. 1500 becomes "1500".
		mPostData.put("sortTime", (0 == mSortTime) ? "" : Long
				.toString((long) mSortTime));

		mDataLoader.postData("https://mobile-api.powerbank.example:8088/cdt/waifZanByUserList",
				mPostData, this, new HDataListener() {

					@Override
					public void onFinish(String info) {

						BaseParser parser = BaseParser.getInstance();
						ZanListBean listBean = parser.parser(info,
								ZanListBean.class);

						try {
							// A result code other than success leaves the rows and mSortTime
							// unchanged and shows nothing.
							if (UConstants.SUCCESS == listBean.getResult()) {

								if (listBean.getData() != null
										&& listBean.getData().size() > 0) {

									// With the cursor at 0 the page replaces the adapter contents;
									// once it is set, the page is appended below the existing
									// rows.
									if (mSortTime > 0) {// 加载更多时追加数据
										mAdapter.addData(listBean.getData());
									} else {
										mAdapter.refreshData(listBean.getData());
									}

									// Advancing the cursor makes the next call request the page
									// after this one; it then counts as a load-more and appends.
									mSortTime = listBean.getSortTime();
								} else {
									// An empty page shows the server's message and keeps the
									// cursor, so the next load sends the same value again.
									UToast.showShortToast(listBean.getMsg());
								}
							}

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String error) {

						UToast.showOnFail();

					}

					// A socket timeout gives no feedback to the user.
					@Override
					public void onSocketTimeoutException(String error) {

						// 对方响应超时
					}

					@Override
					public void onConnectTimeoutException(String error) {

						// 连接超时
						UToast.showConnectTimeoutToast();
					}

				});
	}
}
