/*
 * Shows a fixed layout in a title-less dialog that back press and outside taps can't close, so the
 * host must call dismiss itself.
 */
package com.lantavo.baselib.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.baselib.R;

/**
 * 借用中对话框：任务已提交，等待设备弹出，不可取消
 */
public class DialogBorrow extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built; theme 0 keeps the default theme for this
        // style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_borrow, container, false);
    }
}
