package com.lantavo.tong.ui.activity;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.http.HHttpDataLoader$HDataListener;
import com.lantavo.tong.network.bean.waiflist.ReplyListBean;
import com.lantavo.tong.network.bean.waiflist.ReplyListModul;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.List;

class BeiReplyActivity$1 implements HHttpDataLoader$HDataListener {
	final BeiReplyActivity activity;

	BeiReplyActivity$1(BeiReplyActivity beiReplyActivity) {
		activity = beiReplyActivity;
	}

	public void onConnectTimeoutException(String result) {
		UToast.showConnectTimeoutToast();
	}

	public void onFail(String result) {
		UToast.showOnFail();
	}

	public void onFinish(String result) {
		ReplyListBean mBbEntity = BaseParser.getInstance()
				.parser(
						result,
						ReplyListBean.class);
		try {
			if (UConstants.SUCCESS == mBbEntity.getResult()) {
				List<ReplyListModul> mOrderList = mBbEntity.getData();
				if ((mOrderList != null)
						&& (mOrderList.size() > 0)) {
					// 有排序标时追加，否则整页刷新
					if (activity.mSortTime > 0.0D) {
						activity.mListDate.addAll(mBbEntity.getData());
						activity.mAdapter.addData(mBbEntity.getData());
					} else {
						activity.mListDate.clear();
						activity.mListDate.addAll(mBbEntity.getData());
						activity.mAdapter.refreshData(mBbEntity.getData());
					}
					activity.mSortTime = mBbEntity.getSortTime();
				} else {
					UToast.showShortToast(mBbEntity.getMsg());
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

	}

	public void onSocketTimeoutException(String result) {
	}

}
