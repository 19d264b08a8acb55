/*
 * Wires a MemberCenterActivity to its layout. The constructor finds the title, rank, free time and
 * expiry text views by id and stores each in the matching activity field. Clicks on the back area
 * go through a debounced listener to backClick. unbind clears those fields and the listener, and a
 * second call throws.
 */
package com.lantavo.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.user.R;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  private MemberCenterActivity target;

  private View topbarLeftView;

  @UiThread
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not a
    // TextView, so a layout mismatch shows up at bind time.
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    target.mRankTitle = Utils.findRequiredViewAsType(source, R.id.rank_title, "field 'mRankTitle'", TextView.class);
    target.mFreeTime = Utils.findRequiredViewAsType(source, R.id.free_time, "field 'mFreeTime'", TextView.class);
    target.mExpiryDate = Utils.findRequiredViewAsType(source, R.id.expiry_date, "field 'mExpiryDate'", TextView.class);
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
    MemberCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarTitleTX = null;
    target.mRankTitle = null;
    target.mFreeTime = null;
    target.mExpiryDate = null;

    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
  }
}
