/*
 * Connects a DealListActivity to its layout. The constructor looks up the title text, list view,
 * pull-to-refresh frame, tip text and empty-state panel by id and stores them in the activity's
 * fields. It then attaches debounced click listeners that forward the back and help views to
 * backClick and helpClick. The two clickable views are kept in fields only so unbind can detach
 * their listeners, and unbind may run once after the constructor.
 */
package com.lantavo.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.pay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DealListActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the binding as already cleared.
   */
  private DealListActivity target;

  private View viewTopbarLeft;

  private View viewDealHelp;

  @UiThread
  public DealListActivity_ViewBinding(final DealListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has a different
    // type, so a layout change fails here instead of leaving a null field for later.
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.deallist_listview, "field 'mListview'", ListView.class);
    target.mPtrFL = Utils.findRequiredViewAsType(source, R.id.marker_ptr, "field 'mPtrFL'", PtrClassicFrameLayout.class);
    target.mDealTipTX = Utils.findRequiredViewAsType(source, R.id.deal_tip, "field 'mDealTipTX'", TextView.class);
    target.mEmptyTipTV = Utils.findRequiredViewAsType(source, R.id.deal_empty, "field 'mEmptyTipTV'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    viewTopbarLeft = view;
    // The debouncing listener ignores further clicks until the main thread has run the re-enable
    // step posted by the first click, so one tap cannot call backClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_help, "method 'helpClick'");
    viewDealHelp = view;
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
    DealListActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarTitleTX = null;
    target.mListview = null;
    target.mPtrFL = null;
    target.mDealTipTX = null;
    target.mEmptyTipTV = null;

    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewDealHelp.setOnClickListener(null);
    viewDealHelp = null;
  }
}
