/*
 * Connects ZMBSecretCodeActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's field and sets debounced click listeners that call skipClick,
 * backClick, errorClick and helpClick. unbind reverses this by clearing the fields and listeners,
 * and it can run only once per binding.
 */
package com.lantavo.tong.ui.zmb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.tong.R;
import com.lantavo.tong.view.SuperTextView;

public class ZMBSecretCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ZMBSecretCodeActivity target;

  private View helpView;

  private View feedbackView;

  private View skipView;

  private View backView;

  @UiThread
  public ZMBSecretCodeActivity_ViewBinding(final ZMBSecretCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    target.mCodeTX = Utils.findRequiredViewAsType(source, R.id.code_text, "field 'mCodeTX'", SuperTextView.class);
    target.mZMBNumberTX = Utils.findRequiredViewAsType(source, R.id.code_zmb_number, "field 'mZMBNumberTX'", TextView.class);
    target.mCountDownTX = Utils.findRequiredViewAsType(source, R.id.code_countdown, "field 'mCountDownTX'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", RelativeLayout.class);
    // code_skip is both a bound field and a click target, so the view is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.code_skip, "field 'mSkipBtn' and method 'skipClick'");
    target.mSkipBtn = Utils.castView(view, R.id.code_skip, "field 'mSkipBtn'", Button.class);
    skipView = view;
    // The debouncing listener collapses rapid repeated taps, so skipClick is not run twice from
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipClick();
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
    view = Utils.findRequiredView(source, R.id.code_feedback, "method 'errorClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.errorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_help, "method 'helpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.helpClick();
      }
    });
  }

  /**
   * Clears the activity's view fields and drops the listeners, so the views no longer hold a
   * reference to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZMBSecretCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarTitleTX = null;
    target.mCodeTX = null;
    target.mZMBNumberTX = null;
    target.mCountDownTX = null;
    target.mProgressbar = null;
    target.mSkipBtn = null;

    skipView.setOnClickListener(null);
    skipView = null;
    backView.setOnClickListener(null);
    backView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
