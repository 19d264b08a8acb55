/*
 * Connects a SaleActivity to its layout: the constructor assigns the title, balance text, list,
 * pull-to-refresh frame and empty layout to the activity's fields. It fails with an exception if
 * any of these is missing or has another type. It then routes debounced taps on the scan button
 * and back area to scanClick and backClick. unbind runs once, nulling those five fields and
 * detaching both listeners.
 */
package com.lantavo.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.user.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SaleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind copies it into a local first so it can clear
   * this field before touching the activity.
   */
  private SaleActivity target;

  private View scanButtonView;

  private View topbarLeftView;

  @UiThread
  public SaleActivity_ViewBinding(final SaleActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    target.mPresentMoneyTX = Utils.findRequiredViewAsType(source, R.id.discount_presentmoney, "field 'mPresentMoneyTX'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.discount_list, "field 'mListView'", ListView.class);
    target.mPtrFL = Utils.findRequiredViewAsType(source, R.id.marker_ptr, "field 'mPtrFL'", PtrClassicFrameLayout.class);
    target.mEmptyLL = Utils.findRequiredViewAsType(source, R.id.discount_empty, "field 'mEmptyLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.discount_scan_btn, "method 'scanClick'");
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    topbarLeftView = view;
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
    SaleActivity target = this.target;
    // A second unbind throws here because the first one cleared target, so each binding must be
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarTitleTX = null;
    target.mPresentMoneyTX = null;
    target.mListView = null;
    target.mPtrFL = null;
    target.mEmptyLL = null;

    // Each listener captures the target, so detaching it stops the view from keeping the activity
    // reachable.
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
  }
}
