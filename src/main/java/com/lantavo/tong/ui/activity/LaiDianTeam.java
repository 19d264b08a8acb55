/*
 * Shows a pull-to-refresh list of team messages that it loads from the server page by page with
 * POST requests. onCreate sets the layout, wires the back button and creates the adapter, then
 * calls initView, which attaches the adapter to the list and starts the first load. Each load
 * sends the paging cursor mSortTime. A successful reply that has rows either replaces the
 * adapter's rows (cursor 0) or appends to them, then moves the cursor to the value the server sent
 * back.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.network.bean.waiflist.LaidianMessageBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.TeamListAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.Map;

public class LaiDianTeam extends BaseListActivity implements OnClickListener{
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	private View mBackBtn;
    /**
     * Created in onCreate before initView runs, because initView hands it to the list view; if the
     * order were swapped, setAdapter would receive null.
     */
    TeamListAdapter mTeamAdapter;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initActionBar() {
		mBackBtn = findViewById(R.id.ab_back_btn);
		mBackBtn.setOnClickListener(this);
	}

	/** 初始化视图 */
	public void initView() {
		mMainListView = (PullToRefreshListView) findViewById(R.id.paged_list_view);
		// BOTH enables pulling down at the top and pulling up at the bottom; addPullEvents
		// connects those gestures to the list.
		mMainListView.setMode(Mode.BOTH);
		addPullEvents();
		mMainListView.setAdapter(mTeamAdapter);
		
		// Fetches the first page as soon as the adapter is attached.
		updateDataRefresh();
	}

	/**
	 * 顶部按钮点击
	 */
	@Override
	public void onClick(View view) {
		// The back button is the only view that uses this listener, so every other click is
		// ignored.
		if (view == mBackBtn) {
			this.finish();
		} 
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_laidian_team_layout);
		
		initActionBar();
		setTitle(getString(R.string.com_laidian_team) );
		mTeamAdapter = new TeamListAdapter(LaiDianTeam.this);
		initView();
	}

	@Override
	public void updateDataRefresh() {
	     Map<String, String> params = new HashMap<String, String>();
	     // Cursor 0.0 marks the first page and is sent as an empty string; otherwise it is cut to
	     // a whole number, e.g. 1500.7 is sent as "1500".
	     params.put("sortTime", (0.0 == mSortTime) ? "" : Long.toString((long)mSortTime));
	     mDataLoader.postData("https://api.example:8088/cdt/laiddianteamMessageGetList", params,this, new HDataListener() {
	        
	            @Override
	            public void onConnectTimeoutException(String url) {
	                UToast.showConnectTimeoutToast();
	            }

	            @Override
	            public void onFail(String msg) {
	                UToast.showOnFail();
	            }

	            @Override
	            public void onFinish(String jsonData) {
	                LaidianMessageBean bean = BaseParser.getInstance()
	                        .parser(jsonData, LaidianMessageBean.class);
	                try {
	                    // Only a success result is handled; any other result leaves the list
	                    // unchanged and shows nothing.
	                    if (UConstants.SUCCESS == bean.getResult()) {
	                        if (bean.getData() != null && 0 < bean.getData().size()) {

	                            // A positive cursor means this reply is a later page, so its rows
	                            // are appended; at 0 they replace whatever was shown.
	                            if (mSortTime > 0.0) {
	                                mTeamAdapter.addData(bean.getData());
	                            } else {
	                                mTeamAdapter.refreshData(bean.getData());
	                            }
	                            // The cursor moves only when rows arrived; an empty page leaves it
	                            // unchanged and shows the server's message instead.
	                            mSortTime = bean.getSortTime();
	                        } else {
	                            UToast.showShortToast(bean.getMsg());
	                        }
	                    }
	                } catch (JsonSyntaxException e) {
	                    e.printStackTrace();
	                }

	            }

	            @Override
	            public void onSocketTimeoutException(String url) {
	            }
	        });
	    }
}
