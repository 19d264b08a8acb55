/*
 * Binds a RecordActivity: the title text view and the IndicatorTabBar are found by id and assigned
 * to the activity's fields. Debounced listeners send taps on the left and right top bar areas to
 * backClick and callClick. unbind reverses this once, nulling the fields and detaching both
 * listeners.
 */
package com.lantavo.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.baselib.view.IndicatorTabBar;
import com.lantavo.user.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  private View topbarLeftView;

  private View topbarRightView;

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    // The view at tab_indicator must be an IndicatorTabBar; any other type makes binding fail with
    // an exception.
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mTabBar'", IndicatorTabBar.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_right, "method 'callClick'");
    topbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarTitleTX = null;
    target.mTabBar = null;

    // Detaching the listeners drops the views' references to the captured target activity.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    topbarRightView.setOnClickListener(null);
    topbarRightView = null;
  }
}
