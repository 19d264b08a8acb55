package com.lantavo.tong.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.ShareCashInfo;
import com.lantavo.tong.ui.adapter.ShareCashAccountAdapter;
import com.lantavo.tong.ui.view.XListView;
import com.lantavo.tong.ui.view.XListView.IXListViewListener;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists invite records with the total amount earned, using an XListView that supports both
 * pull-to-refresh and load-more.
 */
public class ShareAccountActivity extends Activity implements OnClickListener, IXListViewListener {

    /**
     * 接口请求Http
     */
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();

    /** 返回按钮 */
    private View shareRecordBackBtn;

    /** 累计金钱 */
    TextView shareCashAccountTv;

    XListView mListView;

    ShareCashAccountAdapter mAdapter;

    /**
     * 是否刷新 true为刷新，false 加载更多
     */
    boolean isRefresh = true;

    /**
     * Guards against overlapping requests. It is set when a request starts and cleared by
     * onStopLoad on every callback path.
     */
    private boolean isLoading = false;

    /**
     * Paging cursor returned by the server. An empty string asks for the first page.
     */
    String sortTime = "";

    int mSumPresentMoney;

    @Override
    public void onClick(View v) {
        if (v == shareRecordBackBtn) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_cash_account);
        mAdapter = new ShareCashAccountAdapter(this);
        shareRecordBackBtn = findViewById(R.id.share_record_back);
        shareRecordBackBtn.setOnClickListener(this);

        shareCashAccountTv = (TextView) findViewById(R.id.share_cash_account);

        mListView = (XListView) findViewById(R.id.list);
        mListView.setPullRefreshEnable(true);
        // Load-more starts enabled and is switched off only when a refresh comes back empty or
        // unsuccessful.
        mListView.setPullLoadEnable(true);

        // 设置下拉刷新与加载更多监听器
        mListView.setXListViewListener(this);

        // 设置适配器
        mListView.setAdapter(mAdapter);

        // The first load is a refresh, so it clears the cursor and replaces the list.
        getAccountList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // A gesture made while a request is in flight is dropped rather than queued.
        if (!isLoading) {
            getAccountList(false);
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            getAccountList(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*******************Http*******************/

    /**
     * 获取推广账户历史
     */
    public void getAccountList(boolean isRefresh) {
        // The flag is kept in a field because the asynchronous callback reads it later through
        // ShareAccountActivity.this; the parameter shadows it here.
        this.isRefresh = isRefresh;
        isLoading = true;
        Map<String, String> map = new HashMap<String, String>();
        // A refresh resets the cursor so the server starts again from the first page. Load-more
        // reuses the last cursor it received.
        if (isRefresh)
            sortTime = "";
        map.put("sortTime", sortTime);
        mDataLoader.postData("https://mobile-api.vendor.example:8088/cdt/inviteUserList", map, this, new HDataListener() {

            @Override
            public void onConnectTimeoutException(String msg) {
                onStopLoad();
                UToast.showConnectTimeoutToast();
            }

            @Override
            public void onFail(String msg) {
                onStopLoad();
                UToast.showOnFail();
            }

            @Override
            public void onFinish(String data) {
                Gson gson = new Gson();
                try {
                    System.out.println(data);
                    // The raw response is printed, then mapped onto TempModel. A null model ends
                    // the load without touching the list.
                    TempModel model = gson.fromJson(data, TempModel.class);

                    if (model == null) {
                        onStopLoad();
                        return;
                    }

                    // On success the cursor and the total are updated even when the page is empty,
                    // so the total label refreshes on every successful call.
                    if (model.result == UConstants.SUCCESS) {

                        sortTime = model.sortTime;
                        mSumPresentMoney = model.sumPresentMoney;
                        shareCashAccountTv.setText(String.format(getString(R.string.share_cash_account),
                                mSumPresentMoney));

                        // With rows, a refresh replaces the list and load-more appends to it.
                        // Load-more stays enabled, since an empty page is how the end of the list
                        // is found.
                        if (null != model.data && model.data.size() > 0) {

                            if (ShareAccountActivity.this.isRefresh) {
                                mAdapter.refreshData(model.data);
                            } else {
                                mAdapter.addData(model.data);
                            }

                            mListView.setPullLoadEnable(true);
                        } else {

                            // An empty refresh clears the list and disables load-more. An empty
                            // load-more keeps the rows and shows a no-more-data toast.
                            if (ShareAccountActivity.this.isRefresh) {
                                mAdapter.refreshData(new ArrayList<ShareCashInfo>());
                                mListView.setPullLoadEnable(false);
                            } else {
                                UToast.showShortToast(getResources().getString(R.string.list_load_more_empty));
                            }
                        }
                    } else {
                        // A non-success result clears the list only on a refresh; a failed
                        // load-more leaves the shown rows alone.
                        if (ShareAccountActivity.this.isRefresh) {
                            mAdapter.refreshData(new ArrayList<ShareCashInfo>());
                            mListView.setPullLoadEnable(false);
                        }

                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    UToast.showOnFail();
                }
                // Runs after both the normal path and the parse-error path, so both spinners stop
                // and isLoading is cleared.
                onStopLoad();
            }

            @Override
            public void onSocketTimeoutException(String msg) {
                // A socket timeout only ends the loading state; unlike the other failures, it
                // shows no toast.
                onStopLoad();
            }
        });
    }

    /**
     * 刷新加载完成
     */
    final void onStopLoad() {
        // Both indicators are stopped whichever request ran, so one routine serves refresh and
        // load-more.
        mListView.stopLoadMore();
        mListView.stopRefresh();
        isLoading = false;
    }

    /**
     * 临时实体模型
     */
    class TempModel extends BaseInfo {

        /**
         * Gson fills these from the response's matching keys. The result code read in onFinish
         * comes from BaseInfo.
         */
        public List<ShareCashInfo> data;
        public int sumPresentMoney;
        public String sortTime;

    }

}
