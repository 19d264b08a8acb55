/*
 * The ButterKnife binding for DialogBorrowBatteryAward. The constructor finds the threshold, title
 * and description TextViews and the close button in the inflated layout, stores them in the
 * dialog's fields, and routes close-button taps to closeAction. unbind reverses this: it clears
 * those fields and the listener, and it refuses to run twice.
 */
package com.lantavo.tong.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.baselib.view.ClickImageView;
import com.lantavo.tong.R;

public class DialogBorrowBatteryAward_ViewBinding implements Unbinder {
  private DialogBorrowBatteryAward target;

  /**
   * The close view is kept here so that unbind can detach its listener.
   */
  private View closeView;

  @UiThread
  public DialogBorrowBatteryAward_ViewBinding(final DialogBorrowBatteryAward target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted
    // description names the field in that error.
    target.mBatteryThresholdTV = Utils.findRequiredViewAsType(source, R.id.battery_threshold, "field 'mBatteryThresholdTV'", TextView.class);
    target.mAwardTitleTV = Utils.findRequiredViewAsType(source, R.id.award_title, "field 'mAwardTitleTV'", TextView.class);
    target.mAwardDesc = Utils.findRequiredViewAsType(source, R.id.award_desc, "field 'mAwardDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'closeAction'");
    target.mCloseBtn = Utils.castView(view, R.id.btn_close, "field 'mCloseBtn'", ClickImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so closeAction is not fired twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBorrowBatteryAward target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind call hits the IllegalStateException above.
    this.target = null;

    target.mBatteryThresholdTV = null;
    target.mAwardTitleTV = null;
    target.mAwardDesc = null;
    target.mCloseBtn = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
