package com.lantavo.tong.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase$Mode;
import com.handmark.pulltorefresh.library.k;

class BaseListActivity$2 implements k {
	final BaseListActivity activity;

	BaseListActivity$2(BaseListActivity baseListActivity) {
		activity = baseListActivity;
	}

	public void onLastItemVisible() {
		if (PullToRefreshBase$Mode.PULL_FROM_START == activity.mMainListView.getMode())
			;
	}

}
