/*
 * Shows the settings screen: a top-bar title, rows that open agreement and help web pages, an
 * about page, a dialog offering to call customer service, and a logout action behind a
 * confirmation dialog. ButterKnife.bind in onCreate wires the views and click handlers, and it
 * must follow setContentView so that the ids exist. Logout wipes local storage, resets the stored
 * user and routes to the login page before the screen finishes.
 */
package com.lantavo.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.user.R;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.topbar_title)
    TextView mTopbarTitleTX;
    @BindView(R.id.setting_push_tb)
    ToggleButton mPushTB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come after setContentView, because binding looks up each @BindView and @OnClick id
        // in the inflated layout and fails if one is absent.
        ButterKnife.bind(this);

        mTopbarTitleTX.setText(getString(R.string.topbar_title_12));
    }

    private void callServiceTel(View v){
        ToolUtil.dialServiceNumber(this);
    }

    // Clears stored data and the current user, then returns to the login page
    private void logout() {
        ToolUtil.Storage.clearAll();
        // Runs after clearAll so that whatever it saves is not erased by the wipe on the line
        // above.
        BaseApplication.getInstance().saveDeviceInfo();
        BaseApplication.getInstance().saveUser(null);

        ARouter.getInstance().build("/app/login").navigation();
        // Finishing removes the settings screen from the back stack, so pressing back from the
        // login page does not return here.
        finish();
    }

    /**
     * Confirmation callback from the logout dialog; the clicked view is ignored and logout runs
     * directly.
     */
    private void confirmLogout(View v) {
        logout();
    }

    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }

    @OnClick({R.id.setting_agreement, R.id.setting_charge_protocol, R.id.setting_help_center,
            R.id.setting_service_tel, R.id.setting_about_us})
    public void itemClick(View v) {

        if (v.getId() == R.id.setting_agreement) {
            PageUtil.getInstance().startWebPageWithTitle(this, WebViewActivity.class,
                    getString(R.string.setting_tip3), "https://share.example/share/usageAgreement.html");
        } else if (v.getId() == R.id.setting_charge_protocol) {
            PageUtil.getInstance().startWebPageWithTitle(this, WebViewActivity.class,
                    getString(R.string.setting_tip4), "https://share.example/share/rechargeAgreement.html");
        } else if (v.getId() == R.id.setting_help_center) {
            PageUtil.getInstance().startWebPageWithTitle(this, WebViewActivity.class,
                    getString(R.string.setting_tip6), "https://share.example/share/helpCenter.html");
        } else if (v.getId() == R.id.setting_service_tel) {
            // The user's numberAccount is converted to text by the "" + concatenation and inserted
            // into the record_call_tip format string, so 1024 becomes "1024". This assumes a
            // logged-in user, because getUser() is dereferenced with no null check.
            final String servicNo = String.format(getString(R.string.record_call_tip),
                    "" + BaseApplication.getInstance().getUser().getNumberAccount());
            // The lambda calls callServiceTel only when the dialog invokes it, so dialing waits on
            // the dialog rather than starting on the row tap.
            DialogUtil.showTitleDialog(this, (view)->{this.callServiceTel(view); }, getString(R.string.call),
                    getString(R.string.server_call), servicNo);
        } else if (v.getId() == R.id.setting_about_us) {
            PageUtil.getInstance().startPage(this, AboutUsActivity.class);
        }

    }

    @OnClick(R.id.setting_logout)
    public void logoutClick() {
        // Logout is reached only through the callback passed here, so a tap on the row alone never
        // clears the session.
        DialogUtil.showIconDialog(this, (view)->{this.confirmLogout(view); }, getString(R.string.logout),
                R.mipmap.icon_popup_warning, getString(R.string.tip_logout));
    }


}
