/*
 * Displays the user's current mobile number, passed through ToolUtil.getPrefix, and offers a
 * button that opens BindMobileActivity to change it.
 */
package com.lantavo.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.user.R;

public class MobileShowActivity extends BaseActivity {
    @BindView(R.id.mobile_number)
    TextView mMobileTX;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitleTX;

    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobileshow);
        ButterKnife.bind(this);
        mTopbarTitleTX.setText(getString(R.string.topbar_title_6));

        User user = BaseApplication.getInstance().getUser();
        // Reads the user that BaseApplication holds when the screen is created; the shown text is
        // not updated again while the screen is open.
        mMobileTX.setText(ToolUtil.getPrefix(user.getMobile()));
    }

    @OnClick(R.id.mobile_ok)
    public void changeClick() {
        PageUtil.getInstance().startPage(this, BindMobileActivity.class);
        // Finishing right after starting the next page means this screen does not stay beneath it.
        finish();
    }

}
