package com.lantavo.tong.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase$Mode;
import com.handmark.pulltorefresh.library.n;

class BaseListActivity$1 implements n<ListView> {
	final BaseListActivity activity;

	BaseListActivity$1(BaseListActivity baseListActivity) {
		activity = baseListActivity;
	}

	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.mSortTime = 0.0D;
		activity.mMainListView.setMode(PullToRefreshBase$Mode.BOTH);
		activity.updateData(refreshView);
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.updateData(null);
	}

}
