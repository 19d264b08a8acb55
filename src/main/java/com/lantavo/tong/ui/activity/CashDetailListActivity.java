/*
 * Shows a paged withdrawal history in an expandable pull-to-refresh list. Each request sends the
 * fixed type "2" plus a sortTime cursor. An empty cursor asks for the first page, which replaces
 * the list and builds a new adapter. A pull-down resets the cursor, and a pull-up sends the cursor
 * from the last reply so the next page is appended. After each non-empty page, groups whose status
 * is 1 or 2 are expanded. The help view opens a web page.
 */
package com.lantavo.tong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.CostInfo;
import com.lantavo.tong.ui.adapter.CashHistoryListAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CashDetailListActivity extends BaseActivity implements OnClickListener
{
	private View backView;
	PullToRefreshExpandableListView mCashList;
	/**
	 * Paging cursor: 0 means no page loaded yet and is sent as an empty string; otherwise it is
	 * sent with its fraction cut off, so 1500000000000.0 becomes "1500000000000".
	 */
	double mSortTime;
	HHttpDataLoader mDataLoader = new HHttpDataLoader();
	CashHistoryListAdapter adapter;
	private View cashHelp;
	/**
	 * The adapter reads from this list; the first page replaces it and later pages are appended to
	 * it.
	 */
	ArrayList<CostInfo> costInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mSortTime = 0;
		setContentView(R.layout.cash_detail_list_activity);
		backView = findViewById(R.id.tongjia_title_back_btn);
		backView.setOnClickListener(this);
		cashHelp = findViewById(R.id.repos_help);
		cashHelp.setOnClickListener(this);
		mCashList = (PullToRefreshExpandableListView)findViewById(R.id.cash_list_activity_rl);
		mCashList.getRefreshableView().setGroupIndicator(null);
		mCashList.getRefreshableView().setDivider(null);
		mCashList.getRefreshableView().setSelector(android.R.color.transparent);
		
		mCashList.setPullToRefreshOverScrollEnabled(true);
		// BOTH turns on pull-down (reload) and pull-up (next page).
		mCashList.setMode(Mode.BOTH);
		mCashList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

				mSortTime = 0;
				updateDataRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

				updateDataRefresh();
			}

		});
		updateDataRefresh();
	}
	
	/**
	 * Gson fills result and msg inherited from BaseInfo, plus the page rows and the cursor for the
	 * next request.
	 */
	class TempModel extends BaseInfo{
		public ArrayList<CostInfo> data;
		public double sortTime;
		public double getSortTime()
		{
			return sortTime;
		}
	}
	
	public void updateDataRefresh()
	{
		Map<String,String> map = new HashMap<>();
		map.put("sortTime", mSortTime == 0 ? "" : Long.toString((long)mSortTime));
		// Always "2"; the history is never requested with any other type here.
		map.put("type", "2");
		
		mDataLoader.postData("https://mobile-api.power-app.example:8088/cdt/userMoneyHistoryGet", map, this, new HDataListener()
		{
			@Override
			public void onConnectTimeoutException(String url)
			{
				UToast.showConnectTimeoutToast();
				mCashList.onRefreshComplete();
			}

			@Override
			public void onFail(String msg)
			{
				UToast.showOnFail();
				mCashList.onRefreshComplete();
			}

			@Override
			public void onFinish(String data)
			{
				Gson gson = new Gson();

				try
				{
					TempModel model = gson.fromJson(data, TempModel.class);
					if (model != null)
					{
						if (model.result == UConstants.SUCCESS)
						{
							if (model.data != null && model.data.size() > 0)
							{
								// A positive cursor means a page is already shown, so rows are
								// appended and the existing adapter refreshed; otherwise a new
								// adapter replaces the old one.
								if (mSortTime > 0)
								{
									costInfos.addAll(model.data);
									adapter.refresh(costInfos);
								}
								else
								{
									costInfos = model.data;
									adapter = new CashHistoryListAdapter(CashDetailListActivity.this, costInfos);
									mCashList.getRefreshableView().setAdapter(adapter);
								}
								// Walks the whole accumulated list, so groups from earlier pages
								// are expanded again as well.
								for (int i = 0; i < costInfos.size(); i++)
								{
										int type = costInfos.get(i).status;
										if (type==1||type==2)
										{
											mCashList.getRefreshableView().expandGroup(i);
										}
								}
								// The cursor only moves forward on a non-empty page; after an
								// empty page the next pull-up sends the same cursor again.
								mSortTime = model.getSortTime();
								mCashList.onRefreshComplete();
							}
							else
							{
								// Every branch and callback ends with onRefreshComplete so the
								// pull indicator never stays spinning.
								mCashList.onRefreshComplete();
							}
						}
						else
						{
							UToast.showShortToast(model.msg);
							mCashList.onRefreshComplete();
						}
					}
					else
					{
						mCashList.onRefreshComplete();
					}

				}
				catch (JsonSyntaxException e)
				{
					e.printStackTrace();
					UToast.showOnFail();
					mCashList.onRefreshComplete();
				}
			}

			@Override
			public void onSocketTimeoutException(String url)
			{
				UToast.showSocketTimeoutToast();
				mCashList.onRefreshComplete();
			}
		});
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		if (v == backView)
		{
			finish();
		}
		else if (v==cashHelp) {
			// The target screen gets the page address and the translated title through these two
			// extras.
			Intent intent=new Intent();
			intent.putExtra("web_view_url_string", "http://mp.power-app.example/cash-help");
			 intent.putExtra("web_view_tile_name", getString(R.string.cash_help));
			 intent.setClass(this, BaseWebViewActivity.class);
			 startActivity(intent);
		}
	}
}
