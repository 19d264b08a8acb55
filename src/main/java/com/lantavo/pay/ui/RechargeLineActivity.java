/*
 * Sells a charging line for a terminal. It prices the line from the device check, applies a
 * discount ticket, takes payment when needed, then submits a buy-line task and polls for its
 * result. onCreate reads the intent into deviceCheck, lineType and selectedTicket, sets the
 * channel flags, starts the ticket-list request and shows a first price. The ticket response, or a
 * ticket picked on the discount screen, recomputes minPay and redraws. A successful submit opens
 * the borrow dialog and starts WorkHandler on a background thread, which queries the task every 5
 * seconds until handleResult gets a final status or time runs out.
 */
package com.lantavo.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.lantavo.baselib.core.logic.PayBaseData;
import com.lantavo.baselib.model.TaskAddBean;
import com.lantavo.baselib.model.webtaskget.OrderDetail;
import com.lantavo.baselib.model.webtaskget.WebTaskGetBean;
import com.lantavo.baselib.model.webticketget.Ticket;
import com.lantavo.baselib.model.webticketget.WebTicketGetBean;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.LogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.view.DialogBorrow;
import com.lantavo.baselib.view.DialogBorrowWait;
import com.lantavo.pay.R;
import com.lantavo.pay.R2;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RechargeLineActivity extends PayBaseActivity {

    @BindView(R2.id.pay_line_type)
    TextView mTypeTx;
    @BindView(R2.id.pay_line_type_tip)
    TextView mTypeTipTx;
    @BindView(R2.id.pay_line_type_money)
    TextView mLinePriceTx;

    @BindView(R2.id.pay_line_discount_tip)
    TextView mDiscountTipTx;

    @BindView(R2.id.pay_line_money)
    TextView mPayMoneyTx;

    @OnClick(R2.id.pay_line_discount)
    public void discountClick() {
        // Does nothing until the ticket list has arrived; the discount screen answers on request
        // 32770, which onActivityResult handles.
        if (ticketList == null) return;
        Bundle b = new Bundle();
        b.putSerializable("ticketList", ticketList);
        ARouter.getInstance().build("/user/discount").with(b).navigation(this, 32770);
    }

    @OnClick(R2.id.topbar_left)
    public void backClick() {
        finish();
    }

    @OnClick(R2.id.pay_commit)
    public void payCommitClick() {
        // A price of zero, for example from a ticket with discount 0, skips payment and submits
        // the task at once.
        if (0 == minPay) {
            submitBuyLineTask();
            return;
        }

        switch (selectedPayType) {
            // The "amount" channel submits the task directly, while "wx" and "alipay" first create
            // a charge; onPaySuccess then submits the task.
            case "amount":
                submitBuyLineTask();
                break;
            case "wx":
            case "alipay":
                Map<String, Object> params = new HashMap<>();
                params.put("channel", selectedPayType);
                // Cents, rounded to the nearest cent: 2.5 becomes 250.
                params.put("amount", (int) Math.round(minPay * 100));
                requestCharge("https://mobile-api.example/cdt/chargeCreate", params);
            default:
        }
    }

    @Override
    protected void onPaySuccess() {
        super.onPaySuccess();
        LogUtil.logInfo(getClass() + "支付完成");
        submitBuyLineTask();
    }

    private int lineType;
    private Ticket selectedTicket;

    private ArrayList<Ticket> ticketList;

    private void requestTicketList() {
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/webTicketGet_v2", null, requestTags[0], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    WebTicketGetBean bean = gson.fromJson(result, WebTicketGetBean.class);
                    if (bean.getResult() == LDHttpConfig.successCode) {
                        // filter(0) is applied to the data before the list and the best line
                        // ticket are read from it.
                        bean.getData().filter(0);
                        ticketList = (ArrayList<Ticket>) bean.getData().getTicketList();
                        // noTickets decides, in refreshDiscountTip, between the empty-list text
                        // and the not-used text when no ticket is selected.
                        noTickets = ticketList == null || ticketList.isEmpty();
                        // The server's best ticket replaces any ticket from the intent, even with
                        // null, and then the price and views are redone.
                        selectedTicket = bean.getData().getMostPrivilegeLineTicket();
                        computePayAmount();
                        refreshPriceViews();
                    }
                } catch (Exception e) {
                }
            }

            // Errors here, and parse failures above, are dropped, so the price computed from the
            // intent's ticket stays on screen.
            @Override
            public void onError(String message) {

            }
        });
    }

    private void computePayAmount() {
        // minPay is the line price times the ticket's discount factor: price 2.0 with discount 0.5
        // gives 1.0; with no ticket it is the full price.
        double cost = deviceCheck.getDeviceCharge().getBuyLinePay();

        double pay = selectedTicket != null ? cost * selectedTicket.getDiscountInfo().getDiscount() : cost;
        minPay = pay;
    }

    private void refreshPriceViews() {
        // Only line types 1, 3 and 4 have labels; any other value leaves the type texts as they
        // were.
        switch (lineType) {
            case 1:
                mTypeTx.setText(getString(R.string.pay_line_type1));
                mTypeTipTx.setText(getString(R.string.pay_line_type_tip1));
                break;
            case 3:
                mTypeTx.setText(getString(R.string.pay_line_type2));
                mTypeTipTx.setText(getString(R.string.pay_line_type_tip2));
                break;
            case 4:
                mTypeTx.setText(getString(R.string.pay_line_type3));
                mTypeTipTx.setText(getString(R.string.pay_line_type_tip3));
                break;
            default:
        }

        mLinePriceTx.setText(String.format(getString(R.string.money_v), deviceCheck.getDeviceCharge().getBuyLinePay() + ""));

        mPayMoneyTx.setText(String.format(getString(R.string.money_v), minPay + ""));
        refreshDiscountTip();
        refreshPayPanels();
    }

    private boolean noTickets = false;

    private void refreshDiscountTip() {
        if (selectedTicket != null) {
            double discount = selectedTicket.getDiscountInfo().getDiscount();
            // The factor becomes text: below 0.01 shows the free text, otherwise the factor times
            // ten, truncated, so 0.85 gives 8.
            String amount = discount < 0.01 ? getString(R.string.discount_free) : ((int) (discount * 10)) + getString(R.string.discount_tip);
            mDiscountTipTx.setText(String.format(getString(R.string.pay_line_discount_num), amount));
        } else {
            mDiscountTipTx.setText(getString(noTickets ? R.string.pay_line_discount_empty : R.string.discount_noused));
        }
    }

    private void refreshIndicators() {
        Bundle b = getIntent().getExtras();
        PayBaseData pd = (PayBaseData) b.getSerializable("data");
        // Throws if the extras or "data" are missing; lineType comes from the quantity field.
        deviceCheck = pd.getDeviceCheck();
        lineType = pd.getQuantity();
        selectedTicket = pd.getTicket();
    }

    private String taskId;

    // polls the task result every 5 seconds for at most 35 seconds
    class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once past this limit, the message is not posted again, so the loop stops by itself.
            if (System.currentTimeMillis() - requestStartTime > 50 * 700) {
                return;
            }

            // Runs on the handler thread and only starts the request; its outcome comes back
            // through the HTTP callback.
            queryTaskResult(taskId);
            LogUtil.logInfo("WorkHandler repeatGetTaskResult" + Long.toString(System.currentTimeMillis() - requestStartTime));
            // handleResult removes this same message id 30471 when a final status arrives, which
            // ends the loop early.
            sendEmptyMessageDelayed(30471, 5000);
        }
    }

    private WorkHandler workHandler;

    private void queryTaskResult(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", id);
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/webTaskGet", params, requestTags[0], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    WebTaskGetBean bean = gson.fromJson(result, WebTaskGetBean.class);
                    if (LDHttpConfig.successCode == bean.getResult()) {
                        OrderDetail detail = bean.getData().getOrderDetail();
                        handleResult(bean.getData().getStatus(), bean.getData().getMessage(), detail);

                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }

            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    private void handleResult(int status, String resultMsg, OrderDetail detail) {
        // borrowDialog is null once a result has closed it, so replies to queries already in
        // flight are ignored.
        if (borrowDialog == null) {
            // 已有结果
            return;
        }
        // The server message goes into a plain dialog, so its <br> breaks become newlines.
        if (resultMsg.contains("<br>")) {
            resultMsg = resultMsg.replace("<br>", "\n");
        }
        // After 30000 ms, any reply ends polling and shows its message whatever the status, so
        // between 30 and 35 seconds no reply reaches the status switch.
        if (System.currentTimeMillis() - requestStartTime > 50 * 600) {
            dismissBorrowDialog();
            workHandler.removeMessages(30471);
            DialogUtil.showDismissDialog(this, (v) -> finishOnCancel(v), resultMsg);
            return;
        }

        // Status 1 is success and opens ResultActivity; -5 and -6 end with a message dialog; any
        // other status keeps polling.
        switch (status) {
            case 1:
                dismissBorrowDialog();
                workHandler.removeMessages(30471);
                // A ticket was used: the coupons list reloads.
                if (selectedTicket != null) BusProvider.getBus().post(new EventCouponUse());
                Intent intent = new Intent(this, ResultActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("OrderDetail", detail);
                b.putString("tag", "line");
                b.putString("terminalId", deviceCheck.getTerminal());
                b.putInt("terminalType", 0);
                intent.putExtras(b);
                startActivity(intent);
                finish();
                break;
            case -5:
            case -6:
                dismissBorrowDialog();
                workHandler.removeMessages(30471);
                DialogUtil.showDismissDialog(this, (v) -> finishOnClick(v), resultMsg);
                break;
            default:
        }
    }

    private void finishOnClick(View v) {
        finish();
    }

    private void finishOnCancel(View v) {
        finish();
    }

    private long requestStartTime;
    private DialogBorrow borrowDialog;
    private DialogBorrowWait borrowWaitDialog;

    private void submitBuyLineTask() {
        final Map<String, Object> params = new HashMap<>();
        params.put("terminal", deviceCheck.getTerminal());
        params.put("lineType", lineType);
        // An empty ticketId is sent when no ticket is selected.
        params.put("ticketId", selectedTicket != null ? selectedTicket.getId() : "");
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/taskAddBuyLine", params, requestTags[1], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    TaskAddBean bean = gson.fromJson(result, TaskAddBean.class);
                    int resultCode = bean.getResult();
                    // -3: wait for the given countdown, then submit again
                    if (-3 == resultCode) {
                        showBorrowWaitDialog();
                        // The countdown is in seconds: 15 gives a 15000 ms delay before the task
                        // is submitted again.
                        long time = bean.getCountDownTime() * 1000L;
                        scheduleTaskCheck(time);
                    } else if (LDHttpConfig.successCode == resultCode) {
                        showBorrowDialog();
                        // taskId is shared with WorkHandler, so it must be set before
                        // startTaskPolling.
                        taskId = bean.getTaskId() + "";
                        startTaskPolling();
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    private void scheduleTaskCheck(long delay) {
        // Timer runs the task on its own thread, which hands the dialog and the new submit to the
        // main thread. Each wait response creates a new Timer, which ends after its one task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(() -> {
                    dismissBorrowWaitDialog();

                    submitBuyLineTask();
                });
            }
        }, delay);
    }

    private void showBorrowWaitDialog() {
        // An older dialog is closed first, so only one wait dialog stays on screen.
        if (borrowWaitDialog != null) borrowWaitDialog.dismiss();
        borrowWaitDialog = new DialogBorrowWait();
        borrowWaitDialog.show(getFragmentManager(), "borrowWaitDialog");
    }

    private void dismissBorrowWaitDialog() {
        // Expects a dialog from showBorrowWaitDialog; only the timer task that follows one calls
        // this.
        borrowWaitDialog.dismiss();
        borrowWaitDialog = null;
    }

    private void showBorrowDialog() {
        if (borrowDialog != null) borrowDialog.dismiss();
        borrowDialog = new DialogBorrow();
        borrowDialog.show(getFragmentManager(), "borrowDialog");
    }

    private void dismissBorrowDialog() {
        // Expects a shown dialog; handleResult checks for null before any call reaches here.
        borrowDialog.dismiss();
        borrowDialog = null;
    }

    private void startTaskPolling() {
        // Each successful submit creates a new handler thread and resets requestStartTime, so both
        // time limits count from the latest submit.
        HandlerThread thread = new HandlerThread("ParserHandler");
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        workHandler = new WorkHandler(thread.getLooper());
        requestStartTime = System.currentTimeMillis();
        // The first query goes out at once; later ones follow in 5000 ms steps.
        workHandler.sendEmptyMessage(30471);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 4097 is the code RechargeCDBActivity sets after a successful top-up.
        if (requestCode == 32769) {
            if (resultCode == 4097) {
                LogUtil.logInfo(getClass() + " 收到充值activity result");
                BaseApplication.getInstance().scheduleUserInfoFetch();
            }
        } else if (requestCode == 32770) {
            if (resultCode == RESULT_OK) {
                // The discount screen returns the chosen ticket in the "ticket" extra, and then
                // price and views are redone.
                selectedTicket = (Ticket) data.getExtras().getSerializable("ticket");
                computePayAmount();
                refreshPriceViews();
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_line);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so subscribeEvent only fires while the
        // screen exists.
        BusProvider.getBus().register(this);

        refreshIndicators();
        // 购买充电线：取消、失败提示用支付的说法
        rechargeMode = 4;
        // Set before the first refreshPriceViews, which ends by calling refreshPayPanels.
        presentEnabled = true;
        appPayEnabled = true;
        wechatEnabled = deviceCheck != null ? isPayTypeAvailable(deviceCheck.getPayType(), 1) : true;
        alipayEnabled = deviceCheck != null ? isPayTypeAvailable(deviceCheck.getPayType(), 2) : true;

        // The ticket list arrives later; until then, the price uses the ticket from the intent.
        requestTicketList();

        computePayAmount();
        refreshPriceViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        if (workHandler != null) {
            // Quitting the looper ends the polling thread, so no further queries are sent.
            workHandler.getLooper().quit();
        }
    }

    @Subscribe
    public void subscribeEvent(EventUserGet event) {
        LogUtil.logInfo("event: 收到更新用户信息事件，余额：" + event.getUser().getMoney());
        // A user update only redraws; minPay is not recomputed.
        refreshPriceViews();
    }
}
