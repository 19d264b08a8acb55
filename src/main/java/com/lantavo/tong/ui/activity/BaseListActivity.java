/*
 * Base for pull-to-refresh list screens. It registers each instance with a shared activity helper,
 * reads optional parameter maps from the intent, and reports pause and resume to the analytics
 * agent. A pull in either direction calls updateData. On pull-down this also stamps the
 * last-updated label. updateData then runs the subclass hook updateDataRefresh to fetch data and
 * starts a ListRefreshTask that ends the refresh spinner after 1.5 seconds. mSortTime is the
 * paging marker: zero means load from the top, and subclasses overwrite it after each page.
 */
package com.lantavo.tong.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.utils.UTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseListActivity extends FragmentActivity {
	protected Map<String, Object> mIntentParamMap;
	protected List<Map<String, Object>> mIntentParamMapList;
	protected PullToRefreshListView mMainListView;
	protected ListRefreshTask mListRefreshTask;
	/**
	 * A value of -1 makes refreshComplete limit the list to pull-down only.
	 */
	protected double mSortTime = 0; // 排序标
	private static final int notifiId = 11;
	protected NotificationManager notificationManager;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Set to true by subclasses such as the reply list when a fetch starts.
	 */
	protected boolean isLoading = false;

	/**
	 * Any earlier delay task still running is cancelled first, so only the newest one ends the
	 * refresh state.
	 */
	final void updateData(PullToRefreshBase<ListView> refreshView) {

		if (refreshView != null) {
			// 更新刷新时间
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}

		// The spinner is closed by the timer task below, whenever this hook's work completes.
		updateDataRefresh();
		if (mListRefreshTask != null && !mListRefreshTask.isCancelled()) {
			mListRefreshTask.cancel(true);
		}
		mListRefreshTask = new ListRefreshTask(this);
		mListRefreshTask.execute();
	}

	protected void updateDataRefresh() {

	}

	protected void addPullEvents() {
		// 设置ListView拉动监听
		mMainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			final BaseListActivity activity = BaseListActivity.this;

			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting the marker makes the next fetch start from the first page, and
				// Mode.BOTH turns pull-up back on in case refreshComplete had limited it.
				activity.mSortTime = 0.0D;
				activity.mMainListView.setMode(PullToRefreshBase.Mode.BOTH);
				activity.updateData(refreshView);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Null skips the label update, so only pull-down shows a new time.
				activity.updateData(null);
			}
		});

		// 这是上拉到底时候的处理
		mMainListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			final BaseListActivity activity = BaseListActivity.this;

			public void onLastItemVisible() {
				if (PullToRefreshBase.Mode.PULL_FROM_START == activity.mMainListView.getMode())
					;
			}
		});
	}

	protected void initIntentData(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Expects the extra's first element to be itself a list of maps; the first of those
			// maps becomes mIntentParamMap.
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
		// Paired with the removal in onDestroy.
		UTools.activityhelper.add(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		initIntentData(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (imageLoader.isInited()) {
			// Drops in-memory cached images when the screen goes away; the check avoids touching a
			// loader that was never initialised.
			imageLoader.clearMemoryCache();
		}
		UTools.activityhelper.remove(this);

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

	/**
	 * Cancels the pending delay task and ends the refresh at once instead of waiting out the 1.5
	 * seconds.
	 */
	protected void refreshComplete() {
		if (mListRefreshTask != null && !mListRefreshTask.isCancelled()) {
			mListRefreshTask.cancel(true);
		}
		mMainListView.onRefreshComplete();
		// Example: a marker of -1 switches to PULL_FROM_START, so further pull-ups are disabled
		// until a pull-down restores Mode.BOTH.
		if (-1 == mSortTime) {
			mMainListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	// 延时后结束列表的刷新状态
	static class ListRefreshTask extends
			AsyncTask<Void, Void, Integer> {
		final BaseListActivity activity;

		ListRefreshTask(BaseListActivity baseListActivity) {
			activity = baseListActivity;
		}

		protected Integer doInBackground(Void[] params) {
			try {
				// The fixed 1.5-second pause is the only background work; an interrupt just ends
				// it early.
				Thread.sleep(1500L);
			} catch (InterruptedException e) {
			}
			return Integer.valueOf(0);
		}

		protected void onPostExecute(Integer result) {
			// Not reached when the task was cancelled, because AsyncTask calls onCancelled instead
			// of onPostExecute in that case.
			activity.mMainListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

}
