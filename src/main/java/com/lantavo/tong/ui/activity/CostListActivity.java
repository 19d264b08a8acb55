/*
 * Shows a paged, pull-to-refresh list of the user's money history. onCreate builds the adapter,
 * initView wires the list and starts the first load, and updateDataRefresh posts a request. Its
 * JSON reply is parsed into TempModel and pushed into CostListAdapter. The inherited mSortTime
 * field is the paging cursor kept between requests: zero means start over, and each successful
 * non-empty reply stores the cursor for the next page.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.CostInfo;
import com.lantavo.tong.ui.adapter.CostListAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostListActivity extends BaseListActivity implements OnClickListener {
	private View mBackBtn;
	CostListAdapter mAdapter;
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();

	/**
	 * Gson target for the history reply. Besides the fields inherited from BaseInfo, it carries
	 * one page of entries and the cursor to send with the next request.
	 */
	class TempModel extends BaseInfo {

		public double sortTime;
		public List<CostInfo> data;

		public double getSortTime() {
			return sortTime;
		}

	}

	private void initActionBar() {
		mBackBtn = findViewById(R.id.action_bar_back_layout);
		mBackBtn.setOnClickListener(this);
	}

	public void initView() {
		mMainListView = (PullToRefreshListView) findViewById(R.id.cost_listView);
		// Mode.BOTH enables pulling at both the top and the bottom of the list.
		mMainListView.setMode(Mode.BOTH);
		addPullEvents();
		mMainListView.setAdapter(mAdapter);
		updateDataRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cost);
		initActionBar();
		setTitle(getString(R.string.cost_note));
		// The adapter must exist before initView runs, because initView hands it to the list view.
		mAdapter = new CostListAdapter(this);
		initView();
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
	public void updateDataRefresh() {
		final Map<String, String> map = new HashMap<String, String>();
		// An unset cursor is sent as an empty string. Otherwise it is truncated to a whole number,
		// so 5000.7 goes out as "5000".
		map.put("sortTime",
				0.0 == mSortTime ? "" : Long.toString((long) mSortTime));
		mDataLoader.postData("https://mobile-api.example:8088/cdt/userMoneyHistoryGet",
				map, this, new HDataListener() {

			@Override
			public void onFinish(String result) {
				Gson gson = new Gson();
				try {
					TempModel model = gson
							.fromJson(result, TempModel.class);
					if (model != null) {
						if (model.result == UConstants.SUCCESS) {
							if (model.data != null && model.data.size() > 0) {
								// A nonzero cursor means a later page, so the rows are appended. A
								// zero cursor replaces whatever the adapter holds. Empty pages
								// change nothing, not even the cursor.
								if (mSortTime > 0.0) {
									mAdapter.addData(model.data);
								} else {
									mAdapter.refreshData(model.data);
								}
								mSortTime = model.getSortTime();
							}
						} else {
							UToast.showShortToast(model.msg);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onConnectTimeoutException(String error) {
				UToast.showConnectTimeoutToast();
			}

			@Override
			public void onSocketTimeoutException(String error) {
				UToast.showSocketTimeoutToast();
			}

			@Override
			public void onFail(String error) {
				UToast.showOnFail();
			}
		});
	}
}
