/*
 * Lists ZanListBean entries with the same paging flow as the reply list. The first page loads in
 * initView. A pull-down resets the sortTime marker to zero and replaces the adapter data, and a
 * pull-up sends the stored marker and appends. This screen keeps no separate copy of the rows; the
 * adapter alone holds them.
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
import com.lantavo.tong.network.bean.waiflist.ZanListBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.BeiZanAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.Map;

public class BeiZanActivity extends BaseListActivity implements
		View.OnClickListener {
	private View mBackBtn;
	private TextView actionBarTitle;
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	BeiZanAdapter mAdapter;

	public void initView() {
		mMainListView = (PullToRefreshListView) findViewById(R.id.beireply_list);
		mMainListView.setMode(Mode.BOTH);
		mAdapter = new BeiZanAdapter(this);
		mMainListView.setAdapter(mAdapter);
		addPullEvents();
		// First fetch; the marker is zero, so an empty sortTime is sent.
		updateDataRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beizan);
		mBackBtn = findViewById(R.id.actionbar_back);
		mBackBtn.setOnClickListener(this);
		actionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
		actionBarTitle.setText(this.getString(R.string.mine_beizan));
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
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("type", "1");
		// Example: a marker of 1234.0 becomes "1234", and 0 becomes an empty string, asking for
		// the first page.
		paramMap.put("sortTime",
				0 == mSortTime ? "" : Long.toString((long) mSortTime));
		mDataLoader.postData("https://api.chargeapp.example:8088/cdt/waifZanByUserList",
				paramMap, BeiZanActivity.this, new HHttpDataLoader.HDataListener() {
			final BeiZanActivity activity = BeiZanActivity.this;

			public void onConnectTimeoutException(String result) {
				UToast.showConnectTimeoutToast();
			}

			public void onFail(String result) {
				UToast.showOnFail();
			}

			public void onFinish(String result) {
				ZanListBean mBbEntity = BaseParser.getInstance()
						.parser(
								result,
								ZanListBean.class);
				try {
					// Responses without the success code are ignored.
					if (UConstants.SUCCESS == mBbEntity.getResult()) {
						if ((mBbEntity.getData() != null)
								&& (mBbEntity.getData().size() > 0)) {
							// 有排序标时追加，否则整页刷新
							if (activity.mSortTime > 0.0D) {
								activity.mAdapter.addData(mBbEntity
										.getData());
							} else {
								activity.mAdapter.refreshData(mBbEntity
										.getData());
							}
							// Updated only after a non-empty page, so the next pull-up continues
							// from the last rows received.
							activity.mSortTime = mBbEntity
									.getSortTime();
						} else {
							// An empty page leaves the list and the marker as they were and only
							// shows the server message.
							UToast.showShortToast(mBbEntity
									.getMsg());
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

			}

			public void onSocketTimeoutException(String result) {
				// Unlike the reply screen, a socket timeout shows its own toast here.
				UToast.showSocketTimeoutToast();
			}
		});

	}

}
