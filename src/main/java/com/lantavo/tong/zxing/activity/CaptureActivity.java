/*
 * Handles the text decoded by the inherited QR scanner. It asks the server about the device or
 * lent record, then returns the user to MainActivity. handleDecode builds the request from the
 * scanned text and mFromWhere. A line purchase goes straight to backToMain. A successful borrow
 * first shows ScanBorrowCostPayDialog, whose confirmation arrives over the event bus as
 * BorrowCostPayEvent in borrowCostPay. Errors open TipsDialog, and its scanStatusPromptEvent
 * restarts the preview. The Subscribe methods depend on the bus registration made in onCreate and
 * undone in onDestroy.
 */
package com.lantavo.tong.zxing.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.network.bean.waiflist.DeviceCheckKLineAndCdbBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.MainActivity;
import com.lantavo.tong.ui.event.BorrowCostPayEvent;
import com.lantavo.tong.ui.event.scanStatusPromptEvent;
import com.lantavo.tong.ui.fragment.ScanBorrowCostPayDialog;
import com.lantavo.tong.ui.fragment.TipsDialog;
import com.lantavo.tong.utils.UConstants;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 老版本的扫一扫：借充电宝（from_where borrow）或买充电线（from_where line，带 line_type），
 * 查询设备和余额后带着结果回到老版本首页 MainActivity
 */
public class CaptureActivity extends com.lantavo.zxing.CaptureActivity {

    /**
     * 好友转借的二维码：borrowToUser_借用记录id_好友用户名（见 LentCodeFragment）
     */
    private static final String LENT_CODE = "borrowToUser";

    private HHttpDataLoader mDataLoader = new HHttpDataLoader();
    private String mFromWhere;
    private int mLineType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFromWhere = getIntent().getStringExtra("from_where");
        // Line type 1 is used when the starter gives none.
        mLineType = getIntent().getIntExtra("line_type", 1);
        TongApplication.getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        TongApplication.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void handleDecode(String text) {
        // The limit of 3 keeps further underscores inside the third part, so "borrowToUser_42_a_b"
        // splits into "borrowToUser", "42" and "a_b".
        final String[] result = text.trim().split("_", 3);
        final String tCode = terminalOf(text);
        Map<String, String> params = new HashMap<String, String>();
        // A lent code is looked up by its record id; any other code is sent as a terminal.
        if (isLentCode(result)) {
            params.put("checkHistoryId", result[1]);
        } else {
            params.put("terminal", tCode);
        }
        if ("line".equals(mFromWhere)) {
            // The line type is sent only for line purchases.
            params.put("lineType", "" + mLineType);
        }
        mDataLoader.postData("https://server.example:8088/cdt/deviceCheckKLineAndCdb", params, this, new HDataListener() {
            @Override
            public void onFinish(String json) {
                DeviceCheckKLineAndCdbBean bean = BaseParser.getInstance().parser(json, DeviceCheckKLineAndCdbBean.class);
                // Null means the reply could not be parsed.
                if (bean == null) {
                    showError(getString(R.string.data_parsing_error));
                } else if (bean.getResult() != UConstants.SUCCESS) {
                    // Any result other than SUCCESS shows the server's own message.
                    showError(bean.getMsg());
                } else if ("line".equals(mFromWhere)) {
                    // Line purchases skip the fee dialog and pass the terminal from the reply, not
                    // the scanned one.
                    backToMain(result, bean.getTerminal(), bean);
                } else {
                    // 先确认资费，确认后收到 BorrowCostPayEvent
                    ScanBorrowCostPayDialog dialog = new ScanBorrowCostPayDialog();
                    Bundle args = new Bundle();
                    args.putString("tong_cost_pay_borrow_from", "captureActivity");
                    // The dialog gets the split scan, the scanned terminal and the reply, the same
                    // three values borrowCostPay later reads from the event.
                    args.putStringArray("tong_scan_code_result", result);
                    args.putString("tong_scan_tcode", tCode);
                    args.putSerializable("device_check_line_and_cdb", bean);
                    dialog.setArguments(args);
                    dialog.show(getSupportFragmentManager(), "mScanBorrowCostPayDialog");
                }
            }

            @Override
            public void onFail(String msg) {
                showError(getString(R.string.net_error));
            }

            @Override
            public void onConnectTimeoutException(String url) {
                showError(getString(R.string.http_connect_timeout));
            }

            @Override
            public void onSocketTimeoutException(String url) {
                showError(getString(R.string.http_socket_timeout));
            }
        });
    }

    private static boolean isLentCode(String[] result) {
        // Needs exactly three parts with the fixed prefix; "borrowToUser_42" alone is treated as a
        // terminal code.
        return result.length == 3 && LENT_CODE.equals(result[0]);
    }

    @Subscribe
    public void borrowCostPay(BorrowCostPayEvent event) {
        backToMain(event.resultCode, event.tCode, event.mDeviceBean);
    }

    /**
     * 提示框确认后继续扫描
     */
    @Subscribe
    public void scanStatusPrompt(scanStatusPromptEvent event) {
        restartPreview();
    }

    /**
     * 回到首页，由 MainActivity.onNewIntent 检查余额并开始借用、转借或买线
     */
    private void backToMain(String[] result, String terminal, DeviceCheckKLineAndCdbBean bean) {
        Intent intent = new Intent(this, MainActivity.class);
        // These flags hand the intent to a running MainActivity's onNewIntent instead of stacking
        // a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("device_check_line_and_cdb", bean);
        intent.putExtra("terminal", terminal);
        // Checked in the same order as in handleDecode: line purchase first, then lent code,
        // otherwise an ordinary borrow.
        if ("line".equals(mFromWhere)) {
            intent.putExtra("from_where", "borrow_line");
            intent.putExtra("line_type", mLineType);
        } else if (isLentCode(result)) {
            intent.putExtra("from_where", "borrow_lent");
            intent.putExtra("check_history_id", result[1]);
            intent.putExtra("from_user_name", result[2]);
        } else {
            intent.putExtra("from_where", "borrow_tong");
        }
        startActivity(intent);
        // Closing the scanner means Back from the home page does not return to it.
        finish();
    }

    @Override
    protected void showError(String msg) {
        TipsDialog tips = new TipsDialog();
        Bundle args = new Bundle();
        args.putString("normalTips", msg);
        args.putString("tip_prompt_come_from", "captureActivity");
        tips.setArguments(args);
        tips.show(getSupportFragmentManager(), "mScanTipsDialog");
    }
}
