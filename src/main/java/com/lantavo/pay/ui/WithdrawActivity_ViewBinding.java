/*
 * Connects a WithdrawActivity to its inflated view tree and later disconnects it. The constructor
 * fills the activity's five view fields by id. It attaches debounced listeners that forward clicks
 * on the commit, back and help views to withdrawClick, backClick and helpClick. Those three views
 * are kept here only so unbind can detach their listeners. Unbind works once: it clears the target
 * and then nulls every field and listener.
 */
package com.lantavo.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.pay.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View commitView;

  private View backView;

  private View helpView;

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    // This local is reused for each click target and saved into its own field before the next
    // lookup.
    View view;
    target.mMoneyTX = Utils.findRequiredViewAsType(source, R.id.withdraw_money, "field 'mMoneyTX'", TextView.class);
    target.mMoreTipTX = Utils.findRequiredViewAsType(source, R.id.withdraw_more_tip, "field 'mMoreTipTX'", TextView.class);
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    // The progress overlay is looked up as a RelativeLayout. The lookup fails if the layout uses
    // another view type for that id.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", RelativeLayout.class);
    target.mTopbarRightTX = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'mTopbarRightTX'", TextView.class);
    // The commit button is only a click target and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.withdraw_commit, "method 'withdrawClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.withdrawClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_right, "method 'helpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.helpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws instead of touching the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views after unbind.
    target.mMoneyTX = null;
    target.mMoreTipTX = null;
    target.mTopbarTitleTX = null;
    target.mProgressBar = null;
    target.mTopbarRightTX = null;

    // The listeners hold the activity, so each is removed before its view reference is dropped.
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
