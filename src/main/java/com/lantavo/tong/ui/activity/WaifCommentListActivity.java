/*
 * Shows a paged, pull-to-refresh list of entries for the cdb value received in the
 * "Waif_Comment_List" intent extra. Each resume waits 300 ms, resets mSortTime to 0 and refreshes.
 * updateDataRefresh posts type, cdb and sortTime. When mSortTime is 0 the reply replaces the
 * adapter; otherwise it is appended to the stored bean's list. The reply's sortTime then becomes
 * the cursor for the next page. The write buttons open SendPageActivity with the same cdb.
 */
package com.lantavo.tong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.network.bean.waiflist.TongWhisperListBean;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.WaifCommentListAdapter;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaifCommentListActivity extends BaseListActivity implements OnClickListener {
    private View mBackBtn, mRightBtn, mMoreMsgtBtn;
    private String mCdb;
    private TextView mCdbTx;
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();
    private ArrayList<WhisperModul> mWhisperModuls = new ArrayList<WhisperModul>();
    /**
     * Holds the list shown so far: replaced by the first page's reply and grown by later pages, so
     * it must be set before a page with mSortTime above 0 arrives.
     */
    TongWhisperListBean mTongWhisperListBean;
    /**
     * Never changed in this class; it is only passed to each new adapter.
     */
    boolean mHasTopItem = false;
    LinearLayout mNoWaifLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_waif_comment_list);

        // This value is sent as the cdb request parameter and forwarded to SendPageActivity.
        mCdb = getIntent().getStringExtra("Waif_Comment_List");
        LogUtil.e("mCdb="+mCdb);
        initActionBar();
        initView();
        addEvents();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from SendPageActivity, so the list always
        // reloads from its first page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSortTime = 0.0;
                setRefrsh();
            }
        }, 300);

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private void initActionBar() {
        mBackBtn = findViewById(R.id.return_btn);
        mBackBtn.setOnClickListener(this);
        mCdbTx = (TextView) findViewById(R.id.cdb_text);
        mNoWaifLayout = (LinearLayout) findViewById(R.id.lin_no_waif);
        // The text is set only when mCdb is longer than 11 characters, and then shows its last 11;
        // a 15-character value shows characters 4 to 14. Otherwise the view keeps its layout text.
        if (mCdb.length() - 11 > 0) {
            mCdbTx.setText(String.format(getString(R.string.waif_cdb_tip), mCdb.substring(mCdb.length() - 11)));
        }
        mRightBtn = findViewById(R.id.cdb_write);
        mRightBtn.setOnClickListener(this);

        mMoreMsgtBtn = findViewById(R.id.but_more_msg);
        mMoreMsgtBtn.setOnClickListener(this);
        mNoWaifLayout.setVisibility(View.GONE);
    }

    protected void addEvents() {
        // The adapter is reached by unwrapping the HeaderViewListAdapter that the list view wraps
        // around it.
        this.mMainListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions count the list's pull-to-refresh header row; the adapter's do not.
                ((WaifCommentListAdapter) ((HeaderViewListAdapter) mMainListView.getRefreshableView().getAdapter()).getWrappedAdapter())
                        .jumpToPLPanel(position - mMainListView.getRefreshableView().getHeaderViewsCount(), -1);
            }
        });
    }

    public void initView() {
        this.mMainListView = (PullToRefreshListView) findViewById(R.id.whisper_list);
        // BOTH allows both pull-down and pull-up gestures on the list.
        this.mMainListView.setMode(PullToRefreshBase.Mode.BOTH);

        addPullEvents();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            finish();
        } else if (v == mRightBtn || v == mMoreMsgtBtn) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, SendPageActivity.class);
            mIntent.putExtra("Waif_float_lent", mCdb);
            startActivity(mIntent);
        }
    }

    void setRefrsh() {
        // Shows the refreshing indicator, then calls updateData directly.
        this.mMainListView.setRefreshing(true);
        // The pull-to-refresh library calls its refresh listener only for a pull by hand.
        updateData(this.mMainListView);
    }

    @Override
    protected void updateDataRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("cdb", mCdb);
        // The first page sends an empty sortTime; later pages send the cursor truncated to a whole
        // number, so 1234.9 becomes "1234".
        params.put("sortTime",0.0==mSortTime?"":Long.toString((long) mSortTime));

        mDataLoader.postData("https://api.tong.example:8088/cdt/waifGetList", params, this, new HDataListener() {

            @Override
            public void onSocketTimeoutException(String data) {
                UToast.showSocketTimeoutToast();
            }

            @Override
            public void onFail(String data) {
                UToast.showOnFail();
            }

            @Override
            public void onFinish(String data) {
                TongWhisperListBean mTongWhisperListBean1 = BaseParser.getInstance().parser(data,
                        TongWhisperListBean.class);
                try {
                    if (UConstants.SUCCESS == mTongWhisperListBean1.getResult()) {
                        if (mTongWhisperListBean1.getData() != null && mTongWhisperListBean1.getData().size() > 0) {
                            // A cursor above 0 means this reply is a further page: it is appended
                            // to the stored list and the existing adapter is refreshed rather than
                            // replaced.
                            if (mSortTime > 0) {
                                mTongWhisperListBean.getData().addAll(mTongWhisperListBean1.getData());
                                ((WaifCommentListAdapter) ((HeaderViewListAdapter) mMainListView.getRefreshableView().getAdapter()).getWrappedAdapter()).refresh(mTongWhisperListBean
                                        .getData());
                            } else {
                                mTongWhisperListBean = mTongWhisperListBean1;
                                WaifCommentListAdapter mWhisperListAdapter = new WaifCommentListAdapter(
                                        mTongWhisperListBean.getData(), mHasTopItem, WaifCommentListActivity.this, 2);
                                mMainListView.setAdapter(mWhisperListAdapter);
                            }
                            // After a replace or an append, the empty-state layout is shown only
                            // if the accumulated list has no items.
                            if (mTongWhisperListBean.getData().size()>0) {
                                mNoWaifLayout.setVisibility(View.GONE);
                            } else {
                                mNoWaifLayout.setVisibility(View.VISIBLE);
                            }
                            // The reply's sortTime becomes the cursor for the next request; it
                            // changes only when a reply has items.
                            mSortTime = mTongWhisperListBean1.getSortTime();
                        } else {
                            //没有数据
                            if (mSortTime==0){
                                // An empty first page clears any adapter already set and shows the
                                // empty-state layout; an empty later page leaves the list as it
                                // is.
                                if (mMainListView.getRefreshableView().getAdapter()!=null){
                                    ((WaifCommentListAdapter)((HeaderViewListAdapter) mMainListView.getRefreshableView().getAdapter()).getWrappedAdapter()).refreshData(new ArrayList<>());
                                }
                                mNoWaifLayout.setVisibility(View.VISIBLE);

                            }
                        }
                    } else {
                        // A reply whose result is not SUCCESS only shows the server's message.
                        UToast.showShortToast(mTongWhisperListBean1.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectTimeoutException(String data) {
                UToast.showSocketTimeoutToast();
            }

        });
    }
}
