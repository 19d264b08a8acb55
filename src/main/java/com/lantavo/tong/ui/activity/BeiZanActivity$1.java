package com.lantavo.tong.ui.activity;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.http.HHttpDataLoader$HDataListener;
import com.lantavo.tong.network.bean.waiflist.ZanListBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

class BeiZanActivity$1 implements HHttpDataLoader$HDataListener {
	final BeiZanActivity activity;

	BeiZanActivity$1(BeiZanActivity beiZanActivity) {
		activity = beiZanActivity;
	}

	public void onConnectTimeoutException(String result) {
		UToast.showConnectTimeoutToast();
	}

	public void onFail(String result) {
		UToast.showOnFail();
	}

	public void onFinish(String result) {
		ZanListBean mBbEntity = BaseParser.getInstance()
				.parser(
						result,
						ZanListBean.class);
		try {
			if (UConstants.SUCCESS == mBbEntity.getResult()) {
				if ((mBbEntity.getData() != null)
						&& (mBbEntity.getData().size() > 0)) {
					// 有排序标时追加，否则整页刷新
					if (activity.mSortTime > 0.0D) {
						activity.mAdapter.addData(mBbEntity
								.getData());
					} else {
						activity.mAdapter.refreshData(mBbEntity
								.getData());
					}
					activity.mSortTime = mBbEntity
							.getSortTime();
				} else {
					UToast.showShortToast(mBbEntity
							.getMsg());
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

	}

	public void onSocketTimeoutException(String result) {
		UToast.showSocketTimeoutToast();
	}

}
