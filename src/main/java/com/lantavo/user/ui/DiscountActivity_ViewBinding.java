/*
 * Connects a DiscountActivity to its views: the constructor looks up the title text and the list
 * by id and stores them in the activity's fields. It then attaches debounced click listeners that
 * forward taps on the back and no-used areas to backClick and noUsedClick. unbind undoes every
 * step and can run only once per instance.
 */
package com.lantavo.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.user.R;

public class DiscountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks this binding as already released.
   */
  private DiscountActivity target;

  private View topbarLeftView;

  private View noUsedView;

  @UiThread
  public DiscountActivity_ViewBinding(final DiscountActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.discount_list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.discount_noused, "method 'noUsedClick'");
    noUsedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noUsedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountActivity target = this.target;
    // A second unbind finds target null and fails here instead of detaching the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarTitleTX = null;
    target.mListView = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    noUsedView.setOnClickListener(null);
    noUsedView = null;
  }
}
