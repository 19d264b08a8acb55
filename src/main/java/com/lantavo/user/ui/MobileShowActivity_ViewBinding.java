/*
 * Attaches a MobileShowActivity to its views: the number and title text views go into the
 * activity's fields. Debounced listeners forward taps on the back area to backClick and on the
 * confirm button to changeClick. unbind nulls the fields, detaches both listeners and marks the
 * binding released by clearing target.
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

public class MobileShowActivity_ViewBinding implements Unbinder {
  private MobileShowActivity target;

  private View topbarLeftView;

  private View mobileOkView;

  @UiThread
  public MobileShowActivity_ViewBinding(final MobileShowActivity target, View source) {
    this.target = target;

    View view;
    target.mMobileTX = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mMobileTX'", TextView.class);
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    topbarLeftView = view;
    // DebouncingOnClickListener ignores a repeated tap that comes in quick succession, so a double
    // tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_ok, "method 'changeClick'");
    mobileOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileShowActivity target = this.target;
    // Throws on a second unbind because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileTX = null;
    target.mTopbarTitleTX = null;

    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    mobileOkView.setOnClickListener(null);
    mobileOkView = null;
  }
}
