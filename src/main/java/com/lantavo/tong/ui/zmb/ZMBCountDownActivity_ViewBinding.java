/*
 * Binds ZMBCountDownActivity's four view fields and routes clicks on the error and refresh views
 * to errorClick and freshPasswordClick. The constructor finds each view under source and throws if
 * one is absent or of the wrong type. It keeps the two clickable views so unbind can detach their
 * listeners. unbind clears the target's fields and those listeners, and may succeed only once.
 */
package com.lantavo.tong.ui.zmb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.tong.R;
import com.lantavo.tong.view.ZMBCountDownRing;
import com.youth.banner.Banner;

public class ZMBCountDownActivity_ViewBinding implements Unbinder {
  private ZMBCountDownActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View countErrorView;

  private View countFreshView;

  @UiThread
  public ZMBCountDownActivity_ViewBinding(final ZMBCountDownActivity target, View source) {
    this.target = target;

    View view;
    target.mProgressRing = Utils.findRequiredViewAsType(source, R.id.zmb_countdown_ring, "field 'mProgressRing'", ZMBCountDownRing.class);
    target.mCountdownTV = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'mCountdownTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescTV'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.count_error, "method 'errorClick'");
    countErrorView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens a single feedback
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.errorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.count_fresh, "method 'freshPasswordClick'");
    countFreshView = view;
    // Same debouncing for the scan-again button, so one tap navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.freshPasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZMBCountDownActivity target = this.target;
    // A second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressRing = null;
    target.mCountdownTV = null;
    target.mDescTV = null;
    target.mBanner = null;

    // Removing the listeners stops later clicks from reaching an unbound activity.
    countErrorView.setOnClickListener(null);
    countErrorView = null;
    countFreshView.setOnClickListener(null);
    countFreshView = null;
  }
}
