/*
 * Shows a paged, pull-to-refresh list of the user's coupon history, using the same cursor scheme
 * as the cost list. initView builds the adapter and list, onCreate then starts the first load, and
 * updateDataRefresh parses each reply with BaseParser into FreeTimeListBean. The inherited
 * mSortTime cursor decides whether a page replaces the adapter's rows or extends them.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.network.bean.waiflist.FreeTimeListBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.CouponListAdatpter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.Map;

public class CouponListAdapterActivity extends BaseListActivity implements
		OnClickListener {
	private View backBtn;
	private TextView titleView;
	/**
	 * Created in initView. The callback in updateDataRefresh writes into it, so initView must run
	 * before the first load, as onCreate arranges.
	 */
	CouponListAdatpter mAdapter;
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();

	public void initView() {
		backBtn = findViewById(R.id.action_bar_back_layout);
		backBtn.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText(R.string.title_coupon);
		mMainListView = (PullToRefreshListView) findViewById(R.id.cost_listView);
		// Mode.BOTH allows pulls at both the top and the bottom of the list.
		mMainListView.setMode(Mode.BOTH);
		mAdapter = new CouponListAdatpter(this);
		mMainListView.setAdapter(mAdapter);
		addPullEvents();
	}

	@Override
	public void onClick(View v) {

		if (v == backBtn) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_listadapter);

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
		final Map<String, String> map = new HashMap<String, String>();
		// An unset cursor goes out as an empty string. Otherwise the double is truncated, so 820.5
		// is sent as "820".
		map.put("sortTime",
				0.0 == mSortTime ? "" : Long.toString((long) mSortTime));
		mDataLoader.postData("https://mobile-api.example:8088/cdt/freetimeHistoryGetList",
				map, this, new HDataListener() {

			@Override
			public void onFinish(String result) {
				try {
					FreeTimeListBean model = BaseParser.getInstance().parser(
							result, FreeTimeListBean.class);
					if (model != null) {
						if (model.getResult() == UConstants.SUCCESS) {
							if (model.getData() != null
									&& model.getData().size() > 0) {
								// A zero cursor means the first page, which replaces the rows; any
								// later page is appended. A reply with no entries leaves both the
								// rows and the cursor alone.
								if (mSortTime > 0.0) {
									mAdapter.addData(model.getData());
								} else {
									mAdapter.refreshData(model.getData());
								}
								mSortTime = model.getSortTime();
							}
						} else {
							// Non-success replies show the server's message; a null parse result
							// shows nothing.
							UToast.showShortToast(model.getMsg());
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
