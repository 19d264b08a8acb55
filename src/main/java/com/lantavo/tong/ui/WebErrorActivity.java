/*
 * Shows the web error layout and closes itself when either the error close button or the top-bar
 * left button is tapped.
 */
package com.lantavo.tong.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.tong.R;

/**
 * app内部浏览网页时出现问题后的提示页面
 */
public class WebErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weberror);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.err_close, R.id.topbar_left})
    public void closeClick() {
        finish();
    }
}
