/*
 * Drives borrowing a power bank at one scanned terminal. The DeviceCheckBean from the intent fills
 * the title, power-bank and buy-line views. A tap on a type either routes to a deposit top-up
 * first or submits a borrow task. A successful submit starts polling the task every 5 seconds on
 * the main-thread handler, until handleResult sees success, a final status or a timeout. Polling
 * state lives in taskId, requestStartTime and borrowDialog, where a null borrowDialog means no
 * result is awaited. Bus registration, the BatteryMonitor retain and the handler's queue are all
 * undone in onDestroy.
 */
package com.lantavo.tong.borrow.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.core.logic.PayBaseData;
import com.lantavo.baselib.model.TaskAddBean;
import com.lantavo.baselib.model.devicecheck.BatteryAward;
import com.lantavo.baselib.model.devicecheck.Cdb;
import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.baselib.model.webtaskget.Data;
import com.lantavo.baselib.model.webtaskget.OrderDetail;
import com.lantavo.baselib.model.webtaskget.WebTaskGetBean;
import com.lantavo.baselib.model.webticketget.Ticket;
import com.lantavo.baselib.model.webticketget.WebTicketGetBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.view.DialogBorrow;
import com.lantavo.baselib.view.DialogBorrowWait;
import com.lantavo.tong.R;
import com.lantavo.tong.borrow.views.BorrowCDBView;
import com.lantavo.tong.borrow.views.BorrowTitleView;
import com.lantavo.tong.borrow.views.BuyLineView;
import com.lantavo.tong.util.BatteryMonitor;
import com.lantavo.tong.view.DialogBorrowBatteryAward;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 借充电宝：扫码查询到的设备信息，选择充电宝类型借用、购买充电线或补交押金
 */
public class BorrowMainActivity extends BaseActivity {

    private BorrowTitleView mTitleView;
    private BorrowCDBView mCDBView;
    private BuyLineView mBuyLineView;

    /**
     * Holds the latest device result; showDeviceCheck replaces it after each re-check, and
     * borrowing, buying and battery events read it.
     */
    private DeviceCheckBean deviceCheck;
    /**
     * Stays null until the coupon request succeeds, and is then passed as is to the line purchase
     * page.
     */
    private Ticket buyLineTicket;
    private boolean selectLineMode = false;
    /**
     * Limits the battery award dialog to one display per activity instance.
     */
    private boolean batteryAwardShown = false;

    private final Handler handler = new Handler();
    private String taskId;
    /**
     * Start of the current borrow task, shared by pollTask's stop check and handleResult's 30 s
     * timeout.
     */
    private long requestStartTime;
    /**
     * Non-null only while a borrow task result is awaited; handleResult and stopPolling rely on
     * this.
     */
    private DialogBorrow borrowDialog;
    private DialogBorrowWait borrowWaitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_main);

        // 这三个视图自己不绑定子视图
        mTitleView = (BorrowTitleView) findViewById(R.id.borrow_title_view);
        mCDBView = (BorrowCDBView) findViewById(R.id.borrow_cdb_view);
        mBuyLineView = (BuyLineView) findViewById(R.id.borrow_buy_line_view);
        ButterKnife.bind(mTitleView);
        ButterKnife.bind(mCDBView);
        ButterKnife.bind(mBuyLineView);

        findViewById(R.id.topbar_left).setOnClickListener(v -> onBackPressed());
        // The no-line option and the classic line both borrow the classic type.
        findViewById(R.id.cdb_no_line).setOnClickListener(v -> borrow(DeviceCheckBean.CDBTYPECLASSIC));
        findViewById(R.id.cdb_line_type_classic).setOnClickListener(v -> borrow(DeviceCheckBean.CDBTYPECLASSIC));
        findViewById(R.id.cdb_line_type_apple).setOnClickListener(v -> borrow(DeviceCheckBean.CDBTYPEIPHONE));
        findViewById(R.id.cdb_line_type_android).setOnClickListener(v -> borrow(DeviceCheckBean.CDBTYPEANDROID));
        findViewById(R.id.cdb_line_type_typec).setOnClickListener(v -> borrow(DeviceCheckBean.CDBTYPETYPEC));
        findViewById(R.id.buy_line_view).setOnClickListener(v -> setSelectLineMode(true));
        // 线的类型：1 苹果，3 安卓，4 Type-C
        findViewById(R.id.line_type_apple).setOnClickListener(v -> buyLine(1));
        findViewById(R.id.line_type_android).setOnClickListener(v -> buyLine(3));
        findViewById(R.id.line_type_typec).setOnClickListener(v -> buyLine(4));

        showDeviceCheck((DeviceCheckBean) getIntent().getSerializableExtra("deviceCheck"));
        // Registered after showDeviceCheck, so deviceCheck is set before any battery event reaches
        // onBatteryChanged.
        BusProvider.getBus().register(this);
        // Paired with release in onDestroy.
        BatteryMonitor.getInstance().retain();
        requestTicketList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending poll and any delayed busy retry, so no request or dialog is started
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        BusProvider.getBus().unregister(this);
        BatteryMonitor.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves line selection and stays on the page.
        if (selectLineMode) {
            setSelectLineMode(false);
            return;
        }
        super.onBackPressed();
    }

    @Subscribe
    public void onBatteryChanged(BatteryMonitor.BatteryChangedEvent event) {
        float level = BatteryMonitor.getInstance().getBatteryLevel();
        mTitleView.setLevel(level);
        // 电量高于奖励门槛时提示一次
        BatteryAward award = deviceCheck.getHighBatteryCharge();
        // The level is compared after multiplying by 100: 0.85 becomes 85, which passes a
        // threshold of 80. A threshold of 0 or less never shows the dialog.
        if (!batteryAwardShown && award != null && award.getBatteryLevel() > 0 && award.getBatteryLevel() < level * 100) {
            batteryAwardShown = true;
            DialogBorrowBatteryAward dialog = new DialogBorrowBatteryAward();
            dialog.setDeviceCheckBean(deviceCheck);
            dialog.show(getFragmentManager(), "batteryAward");
        }
    }

    private void showDeviceCheck(DeviceCheckBean bean) {
        // Keeps the bean for later calls and pushes the same bean into all three views.
        deviceCheck = bean;
        mTitleView.setDeviceCheck(bean);
        mCDBView.setDeviceCheck(bean);
        mBuyLineView.setDeviceCheck(bean);
    }

    private void setSelectLineMode(boolean isSelectLineMode) {
        selectLineMode = isSelectLineMode;
        mTitleView.setSelectLineMode(isSelectLineMode);
        mBuyLineView.setSelectLineMode(isSelectLineMode);
    }

    private void requestTicketList() {
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/webTicketGet_v2", null, requestTags[2], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String info) {
                try {
                    WebTicketGetBean bean = new Gson().fromJson(info, WebTicketGetBean.class);
                    // Any failure, non-success result or parse error is ignored, which leaves
                    // buyLineTicket as it was.
                    if (bean.getResult() == LDHttpConfig.successCode) {
                        // 买线时默认使用最优惠的买线券
                        buyLineTicket = bean.getData().getMostPrivilegeLineTicket();
                        mTitleView.setBuyLineCoupon(buyLineTicket);
                        mBuyLineView.setBuyLineCoupon(buyLineTicket);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 重新查询设备（借用结束或补交押金后）
     */
    private void requestDeviceCheck() {
        Map<String, Object> params = new HashMap<>();
        // Re-checks the terminal of the current bean. On success showDeviceCheck refreshes every
        // view; otherwise only a toast appears.
        params.put("terminal", deviceCheck.getTerminal());
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/deviceCheck", params, requestTags[3], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String info) {
                try {
                    DeviceCheckBean bean = new Gson().fromJson(info, DeviceCheckBean.class);
                    if (bean.getResult() == LDHttpConfig.successCode) {
                        showDeviceCheck(bean);
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
            }
        });
    }

    private void buyLine(int lineType) {
        // Leaves selection mode before navigating, so the page is back in normal mode on return.
        setSelectLineMode(false);
        ARouter.getInstance().build("/pay/rechargeLine")
                .withSerializable("data", new PayBaseData(lineType, buyLineTicket, deviceCheck))
                .navigation(this);
    }

    /**
     * 押金不足时先补交押金：2 押金不足，3 已借满需再交一份押金
     */
    private void borrow(int cdbType) {
        Cdb cdb = deviceCheck.getCdb();
        // Checks for null before unboxing, and only the value 1 waives the deposit.
        boolean freeDeposit = deviceCheck.getIsFreePreMoneyBorrow() != null && deviceCheck.getIsFreePreMoneyBorrow() == 1;
        if (!freeDeposit && cdb.getIsEnough() == 0) {
            // Example: isEnough 0 with isOverMax 2 sends type 3, and with isOverMax 0 it sends
            // type 2. No borrow is submitted on this path; onActivityResult re-checks the device
            // afterwards.
            PayBaseData data = new PayBaseData(cdb.getIsOverMax() > 0 ? 3 : 2, deviceCheck);
            // Request code 32769 is matched in onActivityResult.
            ARouter.getInstance().build("/pay/rechargeCDB").withSerializable("data", data).navigation(this, 32769);
            return;
        }
        submitBorrowTask(cdbType);
    }

    private void submitBorrowTask(final int cdbType) {
        Map<String, Object> params = new HashMap<>();
        params.put("terminal", deviceCheck.getTerminal());
        // type is always 1 here; cdbType comes from the tapped button.
        params.put("type", 1);
        params.put("cdbType", cdbType);
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/taskAdd", params, requestTags[1], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String info) {
                try {
                    TaskAddBean bean = new Gson().fromJson(info, TaskAddBean.class);
                    // Busy is tested before success, so a busy reply is retried instead of being
                    // shown as an error.
                    int resultCode = bean.getResult();
                    if (TaskAddBean.TASK_QUEUE_BUSY == resultCode) {
                        // 设备忙：等待后重新提交
                        showBorrowWaitDialog();
                        // The countdown is in seconds: 3 waits 3000 ms before the same cdbType is
                        // resubmitted, and another busy reply repeats the cycle.
                        handler.postDelayed(() -> {
                            dismissBorrowWaitDialog();
                            submitBorrowTask(cdbType);
                        }, bean.getCountDownTime() * 1000L);
                    } else if (LDHttpConfig.successCode == resultCode) {
                        showBorrowDialog();
                        // Stored as a string for the taskId parameter of each poll.
                        taskId = bean.getTaskId() + "";
                        requestStartTime = System.currentTimeMillis();
                        // post runs the first query at once; pollTask then reschedules itself.
                        handler.post(pollTask);
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
            }
        });
    }

    // 每5秒查询一次任务结果，最多35秒
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop, even if no result has arrived.
            if (System.currentTimeMillis() - requestStartTime > 50 * 700) {
                return;
            }
            queryTaskResult(taskId);
            // The next query is scheduled whether or not the previous reply has come back, so
            // replies can overlap.
            handler.postDelayed(this, 5000);
        }
    };

    private void queryTaskResult(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", id);
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/webTaskGet", params, requestTags[0], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String info) {
                try {
                    WebTaskGetBean bean = new Gson().fromJson(info, WebTaskGetBean.class);
                    if (LDHttpConfig.successCode == bean.getResult()) {
                        // A non-success result code only shows a toast, and polling goes on.
                        handleResult(bean.getData().getStatus(), bean.getData().getMessage(), bean.getData().getOrderDetail());
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
            }
        });
    }

    private void handleResult(int status, String resultMsg, OrderDetail detail) {
        if (borrowDialog == null) {
            // 已有结果
            return;
        }
        // Turns <br> into newlines for the dialog text.
        resultMsg = resultMsg.replace("<br>", "\n");
        if (status == Data.SUCCESS) {
            // Stopped first, so replies still in flight arrive with borrowDialog null and are
            // ignored.
            stopPolling();
            Bundle b = new Bundle();
            b.putSerializable("OrderDetail", detail);
            b.putString("tag", "cdb");
            b.putString("terminalId", deviceCheck.getTerminal());
            b.putInt("terminalType", 0);
            ARouter.getInstance().build("/pay/result").with(b).navigation(this);
            // Finished so that back from the result page does not return to this borrow page.
            finish();
        } else if (Data.isTaskFinalStatus(status) || System.currentTimeMillis() - requestStartTime > 50 * 600) {
            // 借出失败或超时：提示结果，关闭后刷新设备信息
            stopPolling();
            // A non-final status older than 30 s (50 * 600 ms) also ends here. Before that nothing
            // is done and polling continues.
            DialogUtil.showDismissDialog(this, v -> requestDeviceCheck(), resultMsg);
        }
    }

    private void stopPolling() {
        // Order matters: the callback is removed, then the dialog is dismissed and nulled, which
        // marks the task as handled.
        handler.removeCallbacks(pollTask);
        borrowDialog.dismiss();
        borrowDialog = null;
    }

    private void showBorrowWaitDialog() {
        // Dismissing the old dialog keeps at most one wait dialog on screen.
        if (borrowWaitDialog != null) borrowWaitDialog.dismiss();
        borrowWaitDialog = new DialogBorrowWait();
        borrowWaitDialog.show(getFragmentManager(), "borrowWaitDialog");
    }

    private void dismissBorrowWaitDialog() {
        borrowWaitDialog.dismiss();
        borrowWaitDialog = null;
    }

    private void showBorrowDialog() {
        // Uses the same replacement as the wait dialog, so a repeated submit does not stack borrow
        // dialogs.
        if (borrowDialog != null) borrowDialog.dismiss();
        borrowDialog = new DialogBorrow();
        borrowDialog.show(getFragmentManager(), "borrowDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 补交押金完成后重新查询设备
        if (requestCode == 32769 && resultCode == 4097) {
            requestDeviceCheck();
        }
    }
}
