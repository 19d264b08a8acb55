/*
 * Shows the user's purchase records as a paged list. It posts the inherited mSortTime cursor with
 * type "3" to the buy-history endpoint. The first page replaces the BuyListAdapter rows, later
 * pages are appended, and the cursor then moves to the server's sortTime. Empty pages and
 * non-success replies leave the list as it is.
 */
package com.lantavo.tong.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.BuyListModel;
import com.lantavo.tong.ui.adapter.BuyListAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.List;

/**
 * 购买产品列表
 */
public class BuyListFragment extends BaseFragment {

	/**
	 * Fetches the list pages.
	 */
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();

	BuyListAdapter mAdapter;

	@Override
	public void updateDataRefresh() {

		HashMap<String, String> map = new HashMap<>();

		// Zero means first page and is sent as ""; otherwise the fraction is dropped, so 1500.9
		// becomes "1500".
		map.put("sortTime",
				(0d == mSortTime) ? "" : Long.toString((long) mSortTime));
		map.put("type", "3");
		mDataLoader.postData("https://api.example:8088/cdt/buyHistoryGet", map,
				getActivity(), new HHttpDataLoader.HDataListener() {

					@Override
					public void onFinish(String jsonDatas) {
						Gson gson = new Gson();
						try {
							TempModel model = gson.fromJson(jsonDatas,
									TempModel.class);

							// A non-success reply is ignored without a toast.
							if (model != null
									&& model.result == UConstants.SUCCESS) {
								if (model != null && model.data != null
										&& model.data.size() > 0) {
									// A cursor above zero means this is a continuation page, so
									// rows are appended; otherwise they replace the list.
									if (mSortTime > 0) {
										mAdapter.addData(model.data);
									} else {
										mAdapter.refreshData(model.data);
									}
									// Only advanced when rows arrived; an empty page keeps the old
									// cursor.
									mSortTime = model.getSortTime();
								}

							}
						} catch (JsonSyntaxException e) {
							// Malformed JSON is only logged.
							e.printStackTrace();
						}
					}

					@Override
					public void onConnectTimeoutException(String jsonDatas) {
						UToast.showConnectTimeoutToast();
					}

					@Override
					public void onSocketTimeoutException(String jsonDatas) {
						UToast.showSocketTimeoutToast();
					}

					@Override
					public void onFail(String jsonDatas) {
						UToast.showOnFail();
					}
				});
	}

	/**
	 * 初始化控件
	 */
	private void initView(View mainView) {
		mMainListView = (PullToRefreshListView) mainView
				.findViewById(R.id.list_contact);
		// Allows pulling in both directions; addPullEvents installs the handlers.
		mMainListView.setMode(PullToRefreshBase.Mode.BOTH);
		addPullEvents();
		mMainListView.setAdapter(mAdapter);
	}

	private Bus bus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdapter = new BuyListAdapter(getActivity());
		bus = TongApplication.getBus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_my_buy_list, null);

		initView(mainView);
		// Loads from the current mSortTime, which is not reset when the view is recreated.
		updateDataRefresh();
		return mainView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with register in onResume.
		bus.unregister(this); 
	}

	@Override
	public void onResume() {
		super.onResume();
		bus.register(this);
	}

	/**
	 * 绑定数据显示实体
	 */
	class TempModel extends BaseInfo {

		/**
		 * Paging cursor echoed back on the next request.
		 */
		public double sortTime;
		public List<BuyListModel> data;

		public double getSortTime() {
			return sortTime;
		}
	}
	
}
