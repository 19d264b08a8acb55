/*
 * Lists reply entries page by page, using the pull-to-refresh plumbing of BaseListActivity. Each
 * fetch posts a type and the sortTime marker. An empty marker asks for the first page, and the
 * marker returned with each non-empty page is stored for the next pull-up. Rows are kept both in
 * mListDate and in the adapter. A bottom input bar can be shown on request through showInputView.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.network.bean.waiflist.ReplyListBean;
import com.lantavo.tong.network.bean.waiflist.ReplyListModul;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.BeiReplyAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools.OS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeiReplyActivity extends BaseListActivity implements View.OnClickListener{
	private View mBackBtn;
	private TextView actionBarTitle;
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	BeiReplyAdapter mAdapter ;
	/**
	 * Holds the same rows as the adapter: it is appended to on later pages and cleared and
	 * refilled on a first page.
	 */
	ArrayList<ReplyListModul> mListDate = new ArrayList<ReplyListModul>();
	protected EditText mPLET;
	protected Button mSendIB;
	private LinearLayout mSendLayout;

	public void initView() {
		mMainListView = (PullToRefreshListView) findViewById(R.id.beireply_list);
		mMainListView.setMode(Mode.BOTH);
		mAdapter = new BeiReplyAdapter(this);
		mMainListView.setAdapter(mAdapter);
		addPullEvents();
		// Loads the first page right away, since mSortTime is still zero here.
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
		setContentView(R.layout.activity_beireply);
		mSendIB = (Button) this.findViewById(R.id.send);
		mPLET = (EditText) this.findViewById(R.id.inpput_view);
		mSendLayout = (LinearLayout) this.findViewById(R.id.send_LL);
		mBackBtn = findViewById(R.id.actionbar_back);
		mBackBtn.setOnClickListener(this);
		actionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
		actionBarTitle.setText(this.getString(R.string.mine_reply));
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
		isLoading = true;
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("type", "1");
		// Example: a marker of 0 sends an empty string, while a marker of 1234.0 is truncated to a
		// long and sent as "1234".
		paramMap.put("sortTime",
				0 == mSortTime ? "" : Long.toString((long) mSortTime));
		mDataLoader.postData("https://api.chargeapp.example:8088/cdt/waifCommentByUserList",
				paramMap, BeiReplyActivity.this, new HHttpDataLoader.HDataListener() {
			final BeiReplyActivity activity = BeiReplyActivity.this;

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
					// Only the success code is processed; any other result code produces no update
					// and no message.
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
							// Stored only when rows came back, so an empty page leaves the marker
							// unchanged and shows the server message instead.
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
		});

	}
	
	/**
	 * A null hint or listener leaves the current one in place; the bar is then made visible and
	 * the text field is focused through OS.onFocusChange.
	 */
	public void showInputView(int index, View view, String hint,
			View.OnClickListener listener)
	{
		if (hint != null)
			this.mPLET.setHint(hint);
		if (listener != null)
			this.mSendIB.setOnClickListener(listener);
		this.mSendLayout.setVisibility(View.VISIBLE);
		OS.onFocusChange(this.mPLET, true);
	}

}
