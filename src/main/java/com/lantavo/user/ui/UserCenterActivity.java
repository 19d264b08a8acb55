/*
 * Displays the logged-in user's profile (avatar, nickname, sex, age, mobile and Wx binding state)
 * and refreshes it whenever an EventUserGet arrives on the shared bus. onCreate binds the views,
 * registers on the bus and fills the fields once; onDestroy unregisters, so events are handled
 * only in between. Tapping the mobile row opens either a page to bind a number or a page showing
 * the bound one, depending on whether the stored mobile is empty.
 */
package com.lantavo.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.core.event.EventUserGet;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.ImageLoaderUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.baselib.view.RoundedImageView;
import com.lantavo.user.R;
import com.squareup.otto.Subscribe;

public class UserCenterActivity extends BaseActivity {

    @BindView(R.id.topbar_title)
    TextView mTopTitleTX;
    @BindView(R.id.user_head)
    RoundedImageView mHeadIV;
    @BindView(R.id.user_nickname)
    TextView mNickNameTX;
    @BindView(R.id.user_sex)
    TextView mSexTX;
    @BindView(R.id.user_birthday)
    TextView mBirthdayTX;
    @BindView(R.id.user_mobile)
    TextView mMobileTX;
    @BindView(R.id.user_wx)
    TextView mWxTX;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);
        ButterKnife.bind(this);
        // Registration comes after bind, so that an event delivered to subscribeEvent finds the
        // view fields already set.
        BusProvider.getBus().register(this);

        updateUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep referencing a
        // destroyed activity and calling into it.
        BusProvider.getBus().unregister(this);
    }

    private void updateUserInfo() {
        mTopTitleTX.setText(getString(R.string.topbar_title_1));

        User user = BaseApplication.getInstance().getUser();
        // With no stored user, only the title is set and the other views keep their layout
        // defaults.
        if (user != null){
            // The image load is skipped for a null or empty URL, which leaves the avatar view as
            // it was.
            if (user.getHeadImage() != null && !(user.getHeadImage().isEmpty())){
                ImageLoaderUtil.getInstance().displayImageWithCorner(user.getHeadImage(), mHeadIV, 25);
            }

            mNickNameTX.setText(user.getNickName());
            mSexTX.setText(ToolUtil.getSexText(user.getSex()));
            // Concatenating with "" forces the CharSequence overload of setText, so the age is
            // shown as text, for example 30 as "30".
            mBirthdayTX.setText(user.getAge() + "");

            if (user.getMobile().isEmpty()){
                mMobileTX.setText(getString(R.string.user_wx_unbind));
            }else {
                mMobileTX.setText(ToolUtil.getPrefix(user.getMobile()));
            }

            // Only the emptiness of the access token decides the label, and the token itself is
            // never displayed.
            if (user.getWxAccessToken().isEmpty()){
                mWxTX.setText(getString(R.string.user_wx_unbind));
            }else {
                mWxTX.setText(getString(R.string.user_wx_bind));
            }

        }
    }

    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }


    @OnClick(R.id.user_mobile)
    public void mobileClick() {
        User user = BaseApplication.getInstance().getUser();
        if (user != null) {
            // The user is re-read at tap time, so a number bound after the screen opened leads to
            // MobileShowActivity.
            if (user.getMobile().isEmpty()) {
                PageUtil.getInstance().startPage(this, BindMobileActivity.class);
            } else {
                PageUtil.getInstance().startPage(this, MobileShowActivity.class);
            }
        }
    }

    @Subscribe
    public void subscribeEvent(EventUserGet event){
        updateUserInfo();
    }

}
