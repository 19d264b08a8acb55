package com.lantavo.tong.ui.activity;

import android.os.AsyncTask;

// 延时后结束列表的刷新状态
class BaseListActivity$ListRefreshTask extends
		AsyncTask<Void, Void, Integer> {
	final BaseListActivity activity;

	BaseListActivity$ListRefreshTask(BaseListActivity baseListActivity) {
		activity = baseListActivity;
	}

	protected Integer doInBackground(Void[] params) {
		try {
			Thread.sleep(1500L);
		} catch (InterruptedException e) {
		}
		return Integer.valueOf(0);
	}

	protected void onPostExecute(Integer result) {
		activity.mMainListView.n();

		super.onPostExecute(result);
	}

}
