/*
 * Shows the user's present money balance and a ticket list loaded from the server, with
 * pull-to-refresh and a scan button. onCreate registers on the event bus, schedules a user info
 * fetch, reads an optional ticket_type filter and starts a simulated pull 300 ms later. Each
 * refresh calls requestTickets, which parses the response and shows either the list or the empty
 * layout. A user info event redraws the balance, and a successful coupon use event refetches both
 * the user info and the tickets.
 */
package com.lantavo.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.core.event.EventCouponUse;
import com.lantavo.baselib.core.event.EventUserGet;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.baselib.model.webticketget.Ticket;
import com.lantavo.baselib.model.webticketget.WebTicketGetBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.StatusBarUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.user.R;
import com.lantavo.user.ui.adapter.DiscountAdapter;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class SaleActivity extends BaseActivity {
    @BindView(R.id.topbar_title)
    TextView mTopbarTitleTX;

    @BindView(R.id.discount_presentmoney)
    TextView mPresentMoneyTX;
    @BindView(R.id.discount_list)
    ListView mListView;
    @BindView(R.id.marker_ptr)
    PtrClassicFrameLayout mPtrFL;
    @BindView(R.id.discount_empty)
    LinearLayout mEmptyLL;

    /**
     * Rebuilt from each non-empty successful response and handed to a new DiscountAdapter; an
     * empty response hides the list but does not replace it.
     */
    private ArrayList<Ticket> tickets;
    /**
     * -1 means no filter; any other value, taken from the ticket_type extra, is passed to filter
     * on the response data.
     */
    private int ticketType = -1;
    /**
     * True while a ticket request is in flight; requestTickets returns at once while it is set,
     * and finishRefresh clears it on both success and error.
     */
    private Boolean loading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        StatusBarUtil.setStatusBarForView(this, findViewById(R.id.content_layout));
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; keep both together so the @Subscribe methods
        // are tied to this activity's lifetime.
        BusProvider.getBus().register(this);
        BaseApplication.getInstance().scheduleUserInfoFetch();
        showPresentMoney();

        ticketType = getIntent().getIntExtra("ticket_type", -1);
        // Kept hidden until a response shows the list is empty, so the empty message does not
        // appear before the first load.
        mEmptyLL.setVisibility(View.INVISIBLE);
        ToolUtil.setupRefreshHeader(this, mPtrFL);
        mPtrFL.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mEmptyLL.setVisibility(View.INVISIBLE);
                requestTickets();
            }
        });

        // new Handler() uses the main looper here, so autoRefresh runs on the UI thread after
        // onCreate returns; the first load starts only this way, not through a direct
        // requestTickets call.
        new Handler().postDelayed(() -> autoRefresh(), 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    private void showPresentMoney() {
        mTopbarTitleTX.setText(getString(R.string.topbar_title_7));
        User user = BaseApplication.getInstance().getUser();
        if (user != null) {
            // Concatenating with an empty string turns the balance into text; when no user is
            // held, the previous text stays.
            mPresentMoneyTX.setText(user.getPresentMoney() + "");
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void subscribeEvent(EventUserGet get) {
        showPresentMoney();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void subscribeEvent(EventCouponUse use) {
        if (LDHttpConfig.successCode == use.getStatus()) {
            mEmptyLL.setVisibility(View.INVISIBLE);
            BaseApplication.getInstance().scheduleUserInfoFetch();
            requestTickets();
        }
    }

    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.discount_scan_btn)
    public void scanClick() {
        ARouter.getInstance().build("/zxing/capture").navigation();
    }

    private void requestTickets() {
        if (loading) return;
        loading = true;
        OKHttpUtil.getInstance().postWithTag(
                "https://api.example/cdt/webTicketGet_v2",
                null, requestTags[0],
                new OKHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Called before parsing, so the spinner stops and loading is cleared even
                        // when parsing throws.
                        finishRefresh();
                        try {
                            WebTicketGetBean res = new Gson().fromJson(response, WebTicketGetBean.class);
                            if (LDHttpConfig.successCode == res.getResult()) {
                                if (ticketType != -1) {
                                    // The filter is applied before the empty check, so that check
                                    // sees the filtered list.
                                    res.getData().filter(ticketType);
                                }
                                boolean isEmpty = res.getData().getTicketList().isEmpty();
                                mEmptyLL.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
                                mListView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
                                if (!isEmpty) {
                                    tickets = new ArrayList<>();
                                    tickets.addAll(res.getData().getTicketList());
                                    mListView.setAdapter(new DiscountAdapter(SaleActivity.this, tickets));
                                }
                            } else {
                                // On a non-success result code, the list and the empty layout keep
                                // their previous state and only the server message is shown.
                                ToastUtil.showToast(res.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or reading the data, such as malformed
                            // JSON, ends in a generic parse error toast.
                            ToastUtil.showParseError();
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        // A network error only ends the refresh; no message is shown and the list
                        // is unchanged.
                        finishRefresh();
                    }
                });
    }

    // 数据加载完成，取消Ptr加载更多
    private void finishRefresh() {
        loading = false;
        mPtrFL.refreshComplete();
    }

    // 模拟下拉加载
    private void autoRefresh() {
        ToolUtil.simulateDrag(this, mPtrFL);
    }
}
