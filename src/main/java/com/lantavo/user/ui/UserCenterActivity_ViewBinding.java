/*
 * Connects UserCenterActivity's layout to its seven view fields and two click methods, and undoes
 * this in unbind. The mobile row is both a field and a click target, so it is looked up once, cast
 * and given a debouncing listener that calls mobileClick. The top-bar back view only gets a
 * listener that calls backClick. unbind nulls every field, detaches both listeners and may be
 * called only once.
 */
package com.lantavo.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.baselib.view.RoundedImageView;
import com.lantavo.user.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  private View mobileView;

  private View backView;

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadIV = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mHeadIV'", RoundedImageView.class);
    target.mNickNameTX = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mNickNameTX'", TextView.class);
    target.mSexTX = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mSexTX'", TextView.class);
    target.mBirthdayTX = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'mBirthdayTX'", TextView.class);
    // One lookup serves both roles, and the description names both so that a missing id reports
    // the field and the method together.
    view = Utils.findRequiredView(source, R.id.user_mobile, "field 'mMobileTX' and method 'mobileClick'");
    // castView throws IllegalStateException naming the field if the found view is not a TextView.
    target.mMobileTX = Utils.castView(view, R.id.user_mobile, "field 'mMobileTX'", TextView.class);
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mobileClick();
      }
    });
    target.mWxTX = Utils.findRequiredViewAsType(source, R.id.user_wx, "field 'mWxTX'", TextView.class);
    target.mTopTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopTitleTX'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated call throws instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIV = null;
    target.mNickNameTX = null;
    target.mSexTX = null;
    target.mBirthdayTX = null;
    target.mMobileTX = null;
    target.mWxTX = null;
    target.mTopTitleTX = null;

    // Detaching the listeners drops their captured reference to the activity along with this
    // binding's own view references.
    mobileView.setOnClickListener(null);
    mobileView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
