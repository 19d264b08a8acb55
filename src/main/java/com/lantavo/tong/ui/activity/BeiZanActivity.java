package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase$Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.ui.adapter.BeiZanAdapter;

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
		mMainListView.setMode(PullToRefreshBase$Mode.BOTH);
		mAdapter = new BeiZanAdapter(this);
		mMainListView.setAdapter(mAdapter);
		addPullEvents();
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
		paramMap.put("sortTime",
				0 == mSortTime ? "" : Long.toString((long) mSortTime));
		mDataLoader.postData("http://api.chargeapp.example:8088/cdt/waifZanByUserList",
				paramMap, BeiZanActivity.this, new BeiZanActivity$1(this));

	}

}
