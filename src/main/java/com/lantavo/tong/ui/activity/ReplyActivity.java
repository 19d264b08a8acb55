/*
 * Shows the user's reply list in a two-way pull list and pages it from the server using a
 * sort-time cursor. onCreate binds the back button and title, then initView attaches a
 * ReplyAdapter and starts the first load. updateDataRefresh sends the inherited mSortTime as the
 * cursor. Its callback either replaces or appends the adapter's rows depending on whether a cursor
 * was already held, then stores the server's new sortTime for the next request.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.network.bean.waiflist.ReplyListBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.ReplyAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.Map;

public class ReplyActivity extends BaseListActivity implements OnClickListener {

    private HHttpDataLoader mDataLoader = new HHttpDataLoader();
    private View mBackBtn;
    private TextView actionBarTitle;
    ReplyAdapter mAdapter;

    public void initView() {
        mMainListView = (PullToRefreshListView) findViewById(R.id.mainListView);
        // Mode.BOTH lets the list be pulled from both its start and its end, so both gestures can
        // lead to updateDataRefresh through the inherited pull events.
        mMainListView.setMode(Mode.BOTH);
        mAdapter = new ReplyAdapter(this);
        mMainListView.setAdapter(mAdapter);
        addPullEvents();
        // The first load runs with whatever mSortTime holds at creation; at 0.0 it sends an empty
        // cursor.
        updateDataRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other view is ignored.
        if (v == mBackBtn)
            this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_reply);
        mBackBtn = findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getString(R.string.share_reply));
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
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "2");
        // A cursor of 0.0 means no page has been loaded yet and is sent as an empty string.
        // Otherwise the fraction is dropped: 1234.9 becomes "1234".
        map.put("sortTime", 0.0 == mSortTime ? "" : Long.toString((long) mSortTime));

        mDataLoader.getData("https://mobile-api.vendor.example:8088/cdt/waifCommentByUserList", map, this,
                new HDataListener() {

                    @Override
                    public void onConnectTimeoutException(String msg) {
                        UToast.showConnectTimeoutToast();
                    }

                    @Override
                    public void onFail(String msg) {
                        UToast.showOnFail();
                    }

                    @Override
                    public void onFinish(String data) {
                        // The response is parsed before the try block, so the JsonSyntaxException
                        // catch only guards the reads that follow.
                        ReplyListBean baseIfno = BaseParser.getInstance().parser(data, ReplyListBean.class);
                        try {
                            if (UConstants.SUCCESS == baseIfno.getResult()) {
                                if (baseIfno.getData() != null && baseIfno.getData().size() > 0) {
                                    // A positive cursor means earlier rows are already shown, so
                                    // this page is appended. At zero the adapter's rows are
                                    // replaced.
                                    if (mSortTime > 0) {
                                        mAdapter.addData(baseIfno.getData());
                                    } else {
                                        mAdapter.refreshData(baseIfno.getData());
                                    }
                                    // The cursor only advances when rows arrive, so an empty reply
                                    // leaves the next request unchanged.
                                    mSortTime = baseIfno.getSortTime();
                                } else {
                                    // On success with no rows, the server's own message is shown
                                    // instead of changing the list.
                                    UToast.showShortToast(baseIfno.getMsg());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSocketTimeoutException(String msg) {
                        UToast.showSocketTimeoutToast();

                    }
                });

    }
}
