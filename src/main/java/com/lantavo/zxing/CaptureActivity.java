/*
 * Reads QR codes from camera preview frames and sends the decoded text to one of two device
 * lookups. The main-thread handler receives each frame and, while scanning is true, forwards it to
 * a background decode thread, which posts success or failure back. A failure requests another
 * frame, so frames are pulled one at a time. A success clears scanning, and frames and results are
 * ignored until restartPreview sets it again. A lookup that succeeds navigates and finishes; a
 * parse, server or network error shows a dialog whose listener restarts scanning.
 */
package com.lantavo.zxing;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.logic.PayBaseData;
import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.baselib.model.ldb.deviceinfo.DeviceInfoBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.tong.R;
import com.lantavo.zxing.camera.CameraManager;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：从相机预览帧中识别二维码，查询设备后进入借充电宝页面或桌面充电器支付页面
 */
public class CaptureActivity extends BaseActivity implements Handler.Callback {

    /**
     * MSG_PREVIEW_FRAME and both result codes are handled on the main looper. MSG_DECODE goes to
     * the decode thread, whose callback decodes every message without checking what.
     */
    private static final int MSG_PREVIEW_FRAME = 1;
    private static final int MSG_DECODE = 2;
    private static final int MSG_DECODE_SUCCEEDED = 3;
    private static final int MSG_DECODE_FAILED = 4;

    private final CameraManager cameraManager = new CameraManager();
    private Handler handler;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * After onCreate sets its hints, the reader is used only on the decode thread, one frame at a
     * time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    //识别出结果后停止扫描，直到设备查询失败
    private boolean scanning = false;
    private TextView tipTx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        tipTx = (TextView) findViewById(R.id.capture_tip);
        findViewById(R.id.topbar_left).setOnClickListener(v -> finish());

        // Limiting the formats to QR codes keeps the reader from trying other barcode types on
        // every frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);

        // Because this handler runs on the main looper, scanning is read and written only on the
        // main thread, even though decode runs elsewhere.
        handler = new Handler(Looper.getMainLooper(), this);
        decodeThread = new HandlerThread("DecodeThread");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), msg -> {
            decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager.open();
        restartPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag before closing the camera means a decode result that lands after pause
        // neither navigates nor asks for another frame. Queued frames are then removed.
        scanning = false;
        cameraManager.close();
        handler.removeMessages(MSG_PREVIEW_FRAME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper stops the decode thread. Any decode still queued is dropped.
        decodeThread.quit();
    }

    protected void restartPreview() {
        scanning = true;
        tipTx.setText(R.string.qr_scan_tips);
        cameraManager.requestPreviewFrame(handler, MSG_PREVIEW_FRAME);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PREVIEW_FRAME:
                // 预览帧交给解码线程
                if (scanning) {
                    decodeHandler.obtainMessage(MSG_DECODE, msg.arg1, msg.arg2, msg.obj).sendToTarget();
                }
                return true;
            case MSG_DECODE_SUCCEEDED:
                // A result can still arrive after another result or a pause, so only the first
                // success while scanning is handled.
                if (scanning) {
                    scanning = false;
                    handleDecode((String) msg.obj);
                }
                return true;
            case MSG_DECODE_FAILED:
                // 没有识别出二维码，继续取下一帧
                if (scanning) {
                    cameraManager.requestPreviewFrame(handler, MSG_PREVIEW_FRAME);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * 在解码线程中运行
     */
    private void decode(byte[] data, int width, int height) {
        // The whole frame is used as the crop, without horizontal mirroring. The first
        // width*height bytes of the frame are read as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // A ReaderException, such as no code found in the frame, becomes MSG_DECODE_FAILED,
            // which asks for the next frame.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            handler.obtainMessage(MSG_DECODE_SUCCEEDED, result.getText()).sendToTarget();
        } catch (ReaderException e) {
            handler.sendEmptyMessage(MSG_DECODE_FAILED);
        } finally {
            // Reset runs after both success and failure, so no state carries over to the next
            // frame.
            reader.reset();
        }
    }

    /**
     * 桌面充电器的二维码带 id 和 sn 参数；其余的按充电宝设备号查询
     */
    protected void handleDecode(String text) {
        tipTx.setText(R.string.scan_checking);
        // getQueryParameter throws on an opaque URI, such as "abc:def", which is why
        // isHierarchical is checked first. For example, a code whose query is
        // id=ZMB00001&sn=SN07919 calls requestDeviceInfo("ZMB00001", "SN07919"). The id is null if
        // absent.
        Uri uri = Uri.parse(text.trim());
        String sn = uri.isHierarchical() ? uri.getQueryParameter("sn") : null;
        if (sn != null) {
            requestDeviceInfo(uri.getQueryParameter("id"), sn);
            return;
        }
        // terminalOf parses the raw text again itself.
        requestDeviceCheck(terminalOf(text));
    }

    /**
     * 充电宝设备号：二维码的 terminal 参数、路径的最后一段或整段文字
     */
    protected static String terminalOf(String text) {
        Uri uri = Uri.parse(text.trim());
        String terminal = uri.isHierarchical() ? uri.getQueryParameter("terminal") : null;
        if (terminal == null) {
            terminal = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : text.trim();
        }
        return terminal;
    }

    private void requestDeviceCheck(String terminal) {
        Map<String, Object> params = new HashMap<>();
        params.put("terminal", terminal);
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/deviceCheck", params, requestTags[0], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String info) {
                DeviceCheckBean bean;
                try {
                    // Any exception from Gson, such as malformed JSON, shows the parsing message
                    // and resumes scanning through showError.
                    bean = new Gson().fromJson(info, DeviceCheckBean.class);
                } catch (Exception e) {
                    showError(getString(R.string.data_parsing_error));
                    return;
                }
                // On success the whole check result goes to the borrow page, and the scanner
                // finishes so back does not return to it. Otherwise the server's message is shown.
                if (bean.getResult() == LDHttpConfig.successCode) {
                    ARouter.getInstance().build("/app/borrowMain").withSerializable("deviceCheck", bean).navigation(CaptureActivity.this);
                    finish();
                } else {
                    showError(bean.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                showError(error);
            }
        });
    }

    private void requestDeviceInfo(String deviceId, String deviceSn) {
        Map<String, Object> params = new HashMap<>();
        // The id travels as "terminal" and the sn as "encryptedData". Both are kept in PayBaseData
        // together with the response for the payment page.
        params.put("terminal", deviceId);
        params.put("encryptedData", deviceSn);
        OKHttpUtil.getInstance().postWithTag("https://zmb-api.powerbank.example/ldb/ldbDeviceInfo", params, requestTags[1], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String info) {
                DeviceInfoBean bean;
                try {
                    bean = new Gson().fromJson(info, DeviceInfoBean.class);
                } catch (Exception e) {
                    showError(getString(R.string.data_parsing_error));
                    return;
                }
                if (bean.getResult() == LDHttpConfig.successCode) {
                    PayBaseData data = new PayBaseData(deviceId, deviceSn, bean);
                    ARouter.getInstance().build("/pay/ZMBPay").withSerializable("data", data).navigation(CaptureActivity.this);
                    finish();
                } else {
                    showError(bean.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                showError(error);
            }
        });
    }

    /**
     * 提示后继续扫描
     */
    protected void showError(String msg) {
        // The listener given to the dialog calls restartPreview, which sets scanning, resets the
        // tip and requests a frame.
        DialogUtil.showDismissDialog(this, v -> restartPreview(), msg);
    }
}
