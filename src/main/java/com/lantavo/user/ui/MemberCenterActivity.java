/*
 * Shows the signed-in user's membership details. onCreate inflates the layout, binds views, sets
 * the title and asks BaseApplication to schedule a user info fetch. It then fills the rank, free
 * time and expiry fields at once from the user object BaseApplication holds now, not from the
 * scheduled fetch.
 */
package com.lantavo.user.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.model.userget.VipBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.user.R;

public class MemberCenterActivity extends BaseActivity {
    @BindView(R.id.topbar_title)
    TextView mTopbarTitleTX;

    @BindView(R.id.rank_title)
    TextView mRankTitle;
    @BindView(R.id.free_time)
    TextView mFreeTime;
    @BindView(R.id.expiry_date)
    TextView mExpiryDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        ButterKnife.bind(this);
        mTopbarTitleTX.setText(getString(R.string.topbar_title_19));
        BaseApplication.getInstance().scheduleUserInfoFetch();
        bindVipInfo();
    }

    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }

    private void bindVipInfo() {
        VipBean vip = BaseApplication.getInstance().getUser().getVip();
        // The rank title is wrapped in a font tag so Html.fromHtml colours only that part; for a
        // rank of Gold the markup is the vip_lai_dian string, then Gold inside the font tag, then
        // the vip_special_service string.
        String rankTitle = getString(R.string.vip_lai_dian) +
                "<font color='#FFEF99'>"+ vip.getRankTitle() + "</font>" + getString(R.string.vip_special_service);
        mRankTitle.setText(Html.fromHtml(rankTitle));
        mFreeTime.setText(vip.getFreeTime());
        mExpiryDate.setText(String.format(getString(R.string.vip_valid_till), vip.getExpiryDate()));
    }
}
