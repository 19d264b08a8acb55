/*
 * Lists transaction records page by page, with pull-to-refresh and loading on scroll. A refresh
 * clears the list and resets the sortTime cursor before calling loadDeals. Scrolling near the end
 * calls loadDeals again, which requests 15 records after the current cursor and appends them. The
 * loading flag blocks overlapping calls, and requestSeq discards replies from calls that a refresh
 * has replaced. Tapping a row opens DealDetailActivity with that row's record id.
 */
package com.lantavo.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.model.deal.Datum;
import com.lantavo.baselib.model.deal.DealListBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.pay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录
 */
public class DealListActivity extends BaseActivity {
    @BindView(R.id.topbar_title)
    TextView mTopbarTitleTX;
    @BindView(R.id.marker_ptr)
    PtrClassicFrameLayout mPtrFL;
    @BindView(R.id.deallist_listview)
    ListView mListview;
    @BindView(R.id.deal_empty)
    LinearLayout mEmptyTipTV;
    @BindView(R.id.deal_tip)
    TextView mDealTipTX;


    /**
     * Created on the first non-empty page and handed to the adapter; later it is cleared on
     * refresh and appended to in place.
     */
    private List<Datum> deals;
    /**
     * True from the start of a request until stopRefresh, which both callbacks call.
     */
    private Boolean loading = false;
    /**
     * Incremented for each request; each callback compares it with the value it captured to tell
     * whether it is still the latest request.
     */
    private int requestSeq = 0;
    /**
     * Paging cursor sent to the server: 0 for the first page, replaced by the server's value after
     * each success. A negative value stops further loading.
     */
    private Long sortTime = 0l;

    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.deal_help)
    public void helpClick() {
        PageUtil.getInstance().startWebPageWithTitle(this, WebViewActivity.class, getString(R.string.deallist_tip2), "https://help.service.example/deal");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deallist);
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        mTopbarTitleTX.setText(getString(R.string.topbar_title_9));
        mEmptyTipTV.setVisibility(View.GONE);
        ToolUtil.setupRefreshHeader(this, mPtrFL);
        mPtrFL.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is emptied in place and pushed to the adapter, so old rows disappear
                // before the new page arrives.
                if (deals != null) {
                    deals.clear();
                    if (mListview.getAdapter() != null) {
                        ((DealListAdapter) mListview.getAdapter()).setData(deals);
                    }
                }
                sortTime = 0l;
                // The flag is reset so that a refresh can start even while a page request is
                // pending; that older reply is then ignored by the sequence check.
                loading = false;
                loadDeals();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mListview.setOnItemClickListener((parent, view, position, id) -> openDeal(parent, view, position, id));
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll events fire repeatedly, but loadDeals's own guard makes extra calls
                // return at once while a page is loading or the cursor is negative.
                if (ToolUtil.isAlmostFull(firstVisibleItem, visibleItemCount, totalItemCount)) {
                    loadDeals();
                }
            }
        });

        // The first load starts 300 ms after creation by simulating a pull on the refresh layout
        // instead of calling loadDeals directly.
        new Handler().postDelayed(() -> startRefresh(), 300);
    }


    private void openDeal(AdapterView<?> parent, View view, int position, long id) {
        // The record comes from the tapped row's tag_second tag rather than from the position, and
        // its id is passed as the "id" extra that DealDetailActivity reads.
        Datum data = (Datum) view.getTag(R.id.tag_second);
        Intent intent = new Intent(this, DealDetailActivity.class);
        intent.putExtra("id", data.getId());
        startActivity(intent);
    }

    private void loadDeals() {


        if (sortTime < 0 || loading == true) {
            return;
        }
        loading = true;
        // The sequence number is captured before the request so that a reply can be matched to it
        // later.
        final int seq = ++requestSeq;
        Map<String, Object> map = new HashMap<>();
        map.put("sortTime", sortTime);
        map.put("count", 15);
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.service.example/cdt/webTransactionRecordListGet", map, requestTags[0], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // A stale reply returns without touching the flag or the header, because they now
                // belong to the newer request.
                if (seq != requestSeq) {
                    return;
                }
                // Loading ends before parsing, so a parse failure still frees the flag and closes
                // the refresh header.
                stopRefresh();
                try {
                    DealListBean dealListBean = new Gson().fromJson(json, DealListBean.class);
                    if (LDHttpConfig.successCode == dealListBean.getResult()) {
                        // The cursor advances even when the page is empty, so the server's value
                        // decides whether scrolling loads more.
                        sortTime = dealListBean.getSortTime();
                        if (dealListBean.getData() != null && dealListBean.getData().size() > 0) {
                            mEmptyTipTV.setVisibility(View.GONE);
                            if (deals == null) {
                                deals = new ArrayList<>();
                            }
                            deals.addAll(dealListBean.getData());
                            // The first page creates the adapter; later pages hand the same grown
                            // list to the existing one.
                            if (mListview.getAdapter() == null) {
                                DealListAdapter adapter = new DealListAdapter(DealListActivity.this, deals);
                                mListview.setAdapter(adapter);
                            } else {
                                ((DealListAdapter) mListview.getAdapter()).setData(deals);
                            }
                        } else {
                            // An empty page shows the empty tip only when no records are held at
                            // all; an empty later page keeps the existing rows.
                            mEmptyTipTV.setVisibility(deals == null || deals.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        mDealTipTX.setText(String.format(getString(R.string.deallist_tip1), dealListBean.getTotalCount()));
                    } else {
                        ToastUtil.showToast(dealListBean.getMsg());
                    }
                } catch (Exception e) {

                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String error) {
                if (seq != requestSeq) {
                    return;
                }
                stopRefresh();
                // Retry simulates a pull, which restarts from the first page instead of repeating
                // the failed page.
                DialogUtil.showErrorDialog(DealListActivity.this, view -> {
                    retryDrag(view);
                });
            }
        });
    }

    private void retryDrag(View view) {
        ToolUtil.simulateDrag(this, mPtrFL);
    }

    private void startRefresh() {
        ToolUtil.simulateDrag(this, mPtrFL);
    }

    /**
     * Releasing the flag and completing the header together lets the next scroll or pull start a
     * new request.
     */
    private void stopRefresh() {
        loading = false;
        mPtrFL.refreshComplete();
    }
}
