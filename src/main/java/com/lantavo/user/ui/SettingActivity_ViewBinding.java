/*
 * Connects SettingActivity's layout to its fields and click methods, and later disconnects them.
 * The constructor looks up two views into the activity's fields and attaches a debouncing click
 * listener to seven views. Back and logout call their no-argument handlers, and five settings rows
 * each forward the clicked view to itemClick, which tells them apart by id. Every clicked view is
 * kept in a field so that unbind can detach its listener and drop both the activity and view
 * references; unbind may run only once.
 */
package com.lantavo.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.user.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind clears it, which marks this binding as spent.
   */
  private SettingActivity target;

  private View backView;

  private View logoutView;

  private View agreementView;

  private View aboutUsView;

  private View chargeProtocolView;

  private View serviceTelView;

  private View helpCenterView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or the view is not of the expected type.
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    target.mPushTB = Utils.findRequiredViewAsType(source, R.id.setting_push_tb, "field 'mPushTB'", ToggleButton.class);
    // Plain findRequiredView is used because this view only gets a listener and is not stored in
    // an activity field.
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    backView = view;
    // DebouncingOnClickListener drops clicks on any debouncing listener until a queued re-enable
    // task has run on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout, "method 'logoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_agreement, "method 'itemClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is passed on so that itemClick can branch on v.getId(); the other
        // four rows repeat this body.
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_us, "method 'itemClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_charge_protocol, "method 'itemClick'");
    chargeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_service_tel, "method 'itemClick'");
    serviceTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_help_center, "method 'itemClick'");
    helpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails fast here instead of calling setOnClickListener on views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarTitleTX = null;
    target.mPushTB = null;

    // The anonymous listeners capture the activity, so removing them stops views that outlive it
    // from keeping it reachable.
    backView.setOnClickListener(null);
    backView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    chargeProtocolView.setOnClickListener(null);
    chargeProtocolView = null;
    serviceTelView.setOnClickListener(null);
    serviceTelView = null;
    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
  }
}
