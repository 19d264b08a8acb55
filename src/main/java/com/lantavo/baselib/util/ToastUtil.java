/*
 * Shows short toasts through the Context stored in PageUtil, so PageUtil.setContext must have run
 * before either method is called.
 */
package com.lantavo.baselib.util;

import android.widget.Toast;

import com.lantavo.baselib.R;

/**
 * 通过应用的 Context 显示 Toast
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(PageUtil.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showParseError() {
        showToast(PageUtil.getInstance().getContext().getString(R.string.data_parsing_error));
    }
}
