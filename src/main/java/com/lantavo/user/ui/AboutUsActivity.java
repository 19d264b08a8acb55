/*
 * Fills a static about page with the version name and service phone number, using format strings
 * at creation. Tapping the phone line passes the dialing to ToolUtil.dialServiceNumber.
 */
package com.lantavo.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.user.R;

/**
 * 关于我们：应用名、版本号和客服电话
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.topbar_title_15));
        ((TextView) findViewById(R.id.about_version)).setText(
                String.format(getString(R.string.about_version), ToolUtil.getVersionName(this)));
        ((TextView) findViewById(R.id.about_service_tel)).setText(
                String.format(getString(R.string.about_service_tel), getString(R.string.service_number)));

        // The top-bar back button only closes this page.
        findViewById(R.id.topbar_left).setOnClickListener(v -> finish());
        findViewById(R.id.about_service_tel).setOnClickListener(v -> ToolUtil.dialServiceNumber(this));
    }
}
