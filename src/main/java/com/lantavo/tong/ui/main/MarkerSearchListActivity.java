/*
 * Shows shops near a stored map position in a pull-to-refresh list and lets the user switch the
 * list to a keyword search. Both loaders post curLatLng and the sortTime cursor, and they share
 * the loading flag, so at most one request is sent at a time. finishRefresh clears that flag and
 * is called first in every callback. A refresh resets sortTime to 0, cancels the in-flight request
 * and picks search or nearby by the searching flag, while scrolling near the end pages in more
 * nearby results. Once a search starts, searching stays set, so later refreshes run the search and
 * scroll paging stops.
 */
package com.lantavo.tong.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.model.nearbygetList.Datum;
import com.lantavo.baselib.model.nearbygetList.NearbyGetListBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.tong.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 桩搜索界面
 * 
 */
public class MarkerSearchListActivity extends BaseActivity {

	@BindView(R.id.markerlist) ListView mMarkerListView; // 列表
	@BindView(R.id.marker_ptr) PtrClassicFrameLayout mPtrFL; // 下拉刷新
	@BindView(R.id.empty_tip) TextView mEmptyTipTV; // 列表无数据提示
	@BindView(R.id.search_input) EditText mSearchView; // 搜索框

	/**
	 * Set when a request is sent and cleared by finishRefresh or at refresh start; while it is
	 * set, both loaders return at their guard.
	 */
	private Boolean loading = false; 
	private boolean searching = false;
	/**
	 * Paging cursor sent with each request and replaced by the server's value on success. 0 starts
	 * over, and a negative value blocks every request until a refresh resets it to 0.
	 */
	private Long sortTime = 0L;
	private LatLng myLatLng;
	private LatLng curLatLng;

	private MarkerListAdapter adapter = new MarkerListAdapter();

	private String keyword;

	@OnClick(R.id.search_cancel)
	public void searchCancelClick() {
		finish();
	}

	@OnClick(R.id.search_clear)
	public void clearSearchClick() {
		mSearchView.setText("");
	}
	
	private void openShopDetail(AdapterView parent, View itemView, int position, long id) {
		// The Datum comes from the tag the adapter sets on each row, and the stored map position
		// curLatLng is passed on under the key myLatLng.
		Datum shopModel = (Datum) itemView.getTag(R.id.tag_second);
		Intent intent = new Intent(this, MarkerDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("shopModel", shopModel.getShop());
		bundle.putParcelable("myLatLng", curLatLng);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void startSearch(String keyword) {
		// An empty keyword is ignored. If a nearby request is in flight, the direct call below
		// returns at the loading guard, and the nearby response starts the search when it arrives.
		if (keyword.length() > 0) {
			searching = true;
			this.keyword = keyword;
			ToolUtil.simulateDrag(this, mPtrFL);
			requestSearchResults(this.keyword);
		}
	}

	private void requestSearchResults(String keyword) {
		if (curLatLng == null || sortTime < 0 || loading) 
			return;
		loading = true;
		final Map<String, Object> data = new HashMap<>();
		data.put("lat", curLatLng.latitude);
		data.put("lng", curLatLng.longitude);
		data.put("sortTime", sortTime);
		data.put("keyword", keyword);
		// Search results always replace the list; an empty result shows the tip.
		OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/searchNearbyList_v2", data, requestTags[0], new OKHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String msg) {
				finishRefresh();
				try {
					NearbyGetListBean bean = new Gson().fromJson(msg, NearbyGetListBean.class);
					if (LDHttpConfig.successCode == bean.getResult()) {
						sortTime = bean.getSortTime();
						if (bean.getData().size() > 0) {
							mEmptyTipTV.setVisibility(View.GONE);
							adapter.replaceData(bean.getData());
						} else {
							mEmptyTipTV.setVisibility(View.VISIBLE);
						}
					} else {
						ToastUtil.showToast(bean.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showParseError();
				}
			}

			@Override
			public void onError(String msg) {
				finishRefresh();
				DialogUtil.showErrorDialog(MarkerSearchListActivity.this, view -> {
					// Retry reads the keyword field when tapped, not the original argument, so it
					// repeats the latest search.
					requestSearchResults(MarkerSearchListActivity.this.keyword);
				});
			}
		});
	}

	private void requestNearbyShops(boolean append) {
		if (curLatLng == null || sortTime < 0 || loading) 
			return;
		loading = true;
		
		Map<String, Object> params = new TreeMap<>();
		params.put("lat", curLatLng.latitude);
		params.put("lng", curLatLng.longitude);
		params.put("sortTime", sortTime);
		// limit asks for 20 entries per page; timestamp is the current time in milliseconds.
		params.put("limit", 20);
		params.put("timestamp", System.currentTimeMillis());

		OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/nearbyGetList_v3", params, requestTags[0], new OKHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String data) {
				finishRefresh();
				try {
					// A nearby-list response that arrives after a search started is dropped, and
					// the search runs instead.
					if (searching) {
						// The search starts from the first page instead of the nearby cursor.
						// finishRefresh has already cleared loading, so the call passes the guard.
						sortTime = 0L;
						requestSearchResults(keyword);
						return;
					}
					NearbyGetListBean bean = new Gson().fromJson(data, NearbyGetListBean.class);
					if (LDHttpConfig.successCode == bean.getResult()) {
						sortTime = bean.getSortTime();
						if (bean.getData().size() > 0) {
							mEmptyTipTV.setVisibility(View.GONE);
							// Paging appends and a refresh replaces. An empty page while appending
							// leaves both the rows and the tip as they are.
							if (append) {
								adapter.appendData(bean.getData());
							} else {
								adapter.replaceData(bean.getData());
							}
						} else if (!append) {
							mEmptyTipTV.setVisibility(View.VISIBLE);
						}
					} else {
						ToastUtil.showToast(bean.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showParseError();
				}
			}

			@Override
			public void onError(String msg) {
				finishRefresh();
				DialogUtil.showErrorDialog(MarkerSearchListActivity.this, view -> {
					// Retry goes back through the refresh layout instead of calling the loader
					// directly.
					ToolUtil.simulateDrag(MarkerSearchListActivity.this, mPtrFL);
				});
			}
		});		
	}

	private void finishRefresh() {
		loading = false;
		mPtrFL.refreshComplete();		
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_markersearchlist);
		ButterKnife.bind(this);

		// Extras must be present. Without curLatLng, every request returns at the guard and the
		// list stays empty.
		myLatLng = getIntent().getExtras().getParcelable("myLatLng");
		curLatLng = getIntent().getExtras().getParcelable("curLatLng");
		
		ToolUtil.setupRefreshHeader(this, mPtrFL);
		mPtrFL.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				sortTime = 0L;
				// The running request is cancelled and loading cleared before the new one starts;
				// otherwise the guard would drop the new request.
				OKHttpUtil.getInstance().cancelByTag(requestTags[0]);
				loading = false;
				if (searching) {
					requestSearchResults(keyword);
				} else {					
					requestNearbyShops(false);
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		
		mMarkerListView.setAdapter(adapter);
		mMarkerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// onScroll fires many times near the end of the list, and the loading guard keeps
				// this to one paging request at a time.
				if (ToolUtil.isAlmostFull(firstVisibleItem, visibleItemCount, totalItemCount) && !searching) {
					requestNearbyShops(true);
				}
			}
		});
		mMarkerListView.setOnItemClickListener((parent, view, position, id) -> {
			openShopDetail(parent, view, position, id);
		});
		mSearchView.setOnEditorActionListener((view, actionId, event) -> {
			return onEditorAction(view, actionId, event);
		});

		// The first load is started 300 ms after creation, through the refresh layout.
		new Handler().postDelayed(() -> autoRefresh(), 300);
	}

	private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {  
			startSearch(view.getText().toString());
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}

	private void autoRefresh() {
		ToolUtil.simulateDrag(this, mPtrFL);
	}
}
