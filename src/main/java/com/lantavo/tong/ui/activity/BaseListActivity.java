package com.lantavo.tong.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase$Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.utils.UTools$activityhelper;
import com.nostra13.universalimageloader.core.g;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseListActivity extends FragmentActivity {
	protected Map<String, Object> mIntentParamMap;
	protected List<Map<String, Object>> mIntentParamMapList;
	protected PullToRefreshListView mMainListView;
	protected BaseListActivity$ListRefreshTask mListRefreshTask;
	protected double mSortTime = 0; // 排序标
	private static final int notifiId = 11;
	protected NotificationManager notificationManager;

	protected g imageLoader = g.a();

	protected boolean isLoading = false;

	final void updateData(PullToRefreshBase<ListView> refreshView) {

		if (refreshView != null) {
			// 更新刷新时间
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}

		updateDataRefresh();
		if (mListRefreshTask != null && !mListRefreshTask.isCancelled()) {
			mListRefreshTask.cancel(true);
		}
		mListRefreshTask = new BaseListActivity$ListRefreshTask(this);
		mListRefreshTask.execute();
	}

	protected void updateDataRefresh() {

	}

	protected void addPullEvents() {
		// 设置ListView拉动监听
		mMainListView.setOnRefreshListener(new BaseListActivity$1(this));

		// 这是上拉到底时候的处理
		mMainListView.setOnLastItemVisibleListener(new BaseListActivity$2(this));
	}

	protected void initIntentData(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			ArrayList mapList = bundle.getParcelableArrayList("Datas");
			if (mapList != null) {
				this.mIntentParamMapList = (List<Map<String, Object>>) mapList
						.get(0);
				this.mIntentParamMap = mIntentParamMapList.get(0);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UTools$activityhelper.add(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		initIntentData(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (imageLoader.b()) {
			imageLoader.e();
		}
		UTools$activityhelper.remove(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	protected void refreshComplete() {
		if (mListRefreshTask != null && !mListRefreshTask.isCancelled()) {
			mListRefreshTask.cancel(true);
		}
		mMainListView.n();
		if (-1 == mSortTime) {
			mMainListView.setMode(PullToRefreshBase$Mode.PULL_FROM_START);
		}
	}

}
