/*
 * Base layout for a pull-to-refresh list. The constructors run four hooks in a fixed order.
 * addPullEvents routes pull-down and pull-up to updateData. updateData runs the reload hook, then
 * starts a task that ends the refresh spinner after a delay. Only the newest delay task is kept; a
 * new refresh or refreshComplete cancels the old one.
 */
package com.lantavo.tong.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class BaseLinearLayout extends LinearLayout {

	protected Context mContext;

	// listView
	protected PullToRefreshListView mMainListView;

	// 时间句柄
	protected double mSortTime = 0;

	// 列表处于加载状态
	protected boolean isLoading = false;

	protected ListRefreshTask mListRefreshTask;

	protected List<Map<String, Object>> mIntentParamMapList; //参数list

	protected Map<String, Object> mIntentParamMap; //参数Map

	/**
	 * These hooks run from the superclass constructor, so a subclass's own field initializers have
	 * not yet run when they are called.
	 */
	public BaseLinearLayout(Context context) {
		super(context);
		initView(context);
		objectIndexConnect();
		settingDo();
		addEvents();
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		objectIndexConnect();
		settingDo();
		addEvents();
	}

	protected void settingDo() {

	}

	protected void initView(Context context) {
		mContext = context;
	}

	protected void updateDataRefresh() {

	}

	protected void refreshComplete() {

		// Ends the refresh at once and cancels the pending delay task, so it will not call
		// onRefreshComplete a second time.
		if (mListRefreshTask != null && !mListRefreshTask.isCancelled()) {
			mListRefreshTask.cancel(true);
		}
		mMainListView.onRefreshComplete();
		// When mSortTime is -1, the Mode.BOTH set by a pull-down is undone and pull-up is disabled
		// again.
		if (-1 == mSortTime) {
			// 将PullFromStart模式还原
			mMainListView.setMode(Mode.PULL_FROM_START);
		}
	}

	protected void objectIndexConnect() {

	}

	protected void addEvents() {
	}

	/**
	 * mMainListView must be non-null by now. A pull-down resets mSortTime to 0 and enables
	 * pull-up. A pull-up passes null, so the last-updated label is left alone.
	 */
	protected void addPullEvents() {

		// 下拉或上拉刷新监听事件
		mMainListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					public void onPullDownToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新动作
						// 重置加载时间线
						mSortTime = 0;
						// 设置为双向
						mMainListView.setMode(Mode.BOTH);
						updateData(refreshView);
					}

					public void onPullUpToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						// 上拉加载动作
						updateData(null);
					}
				});
		// 滑动到底部监听
		mMainListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						if (Mode.PULL_FROM_START == mMainListView.getMode()) {
							return;
						}
					}
				});
	}

	final void updateData(PullToRefreshBase<ListView> refreshView) {

		// refreshView is null for a pull-up, so only a pull-down stamps the header with the
		// current date and time.
		if (null != refreshView) {
			// 设置刷新时间
			String refreshText = DateUtils.formatDateTime(mContext
					.getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshText);
		}
		
		// 刷新数据与界面同步
		updateDataRefresh();

		// 任务检查
		if (null != mListRefreshTask && !mListRefreshTask.isCancelled()) {
			// cancel(true) interrupts the earlier task's sleep, and a cancelled AsyncTask skips
			// onPostExecute, so only the newest task ends the refresh.
			mListRefreshTask.cancel(true);
		}
		mListRefreshTask = new ListRefreshTask();
		mListRefreshTask.execute();
	}

	// 延时后结束刷新状态
	class ListRefreshTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// The fixed 1.5 s delay is the task's only work; an interrupt from cancel ends it
				// early and is ignored.
				Thread.sleep(1500L);
			} catch (InterruptedException ex) {
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			mMainListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
