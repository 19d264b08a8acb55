/*
 * Connects a ZMBPayActivity to its inflated view tree on top of the base payment screen's
 * bindings. The constructor first lets PayBaseActivity_ViewBinding bind the base views. It then
 * fills six view fields of this screen and forwards debounced clicks on the back and commit views
 * to backClick and payCommitClick. Unbind reverses this: it clears this screen's fields and
 * listeners first, then calls the base unbind last.
 */
package com.lantavo.pay.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.pay.R;

public class ZMBPayActivity_ViewBinding extends PayBaseActivity_ViewBinding {
  /**
   * This class keeps its own typed reference to the screen, separate from the base binding's
   * reference, and uses it to reach the subclass fields.
   */
  private ZMBPayActivity target;

  private View payCommitView;

  private View backView;

  @UiThread
  public ZMBPayActivity_ViewBinding(final ZMBPayActivity target, View source) {
    // The base bindings are made first, before this screen's fields and listeners.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has an unexpected type. The quoted text names the
    // field in that error.
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    target.mPayMoneyTX = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'mPayMoneyTX'", TextView.class);
    target.mOriginMoneyTx = Utils.findRequiredViewAsType(source, R.id.pay_origin_money, "field 'mOriginMoneyTx'", TextView.class);
    target.mPayChargeDescTx = Utils.findRequiredViewAsType(source, R.id.pay_more_tip_text, "field 'mPayChargeDescTx'", TextView.class);
    target.mCouponDescLL = Utils.findRequiredViewAsType(source, R.id.pay_coupon_desc_panel, "field 'mCouponDescLL'", LinearLayout.class);
    target.mCouponDescTx = Utils.findRequiredViewAsType(source, R.id.pay_coupon_desc, "field 'mCouponDescTx'", TextView.class);
    // The back area has no field in the activity, so only this binding holds it, for unbind.
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_commit, "method 'payCommitClick'");
    payCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payCommitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ZMBPayActivity target = this.target;
    // A second unbind throws here, before either this class or the base touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarTitleTX = null;
    target.mPayMoneyTX = null;
    target.mOriginMoneyTx = null;
    target.mPayChargeDescTx = null;
    target.mCouponDescLL = null;
    target.mCouponDescTx = null;

    // Listeners are removed so the views stop referencing the activity.
    backView.setOnClickListener(null);
    backView = null;
    payCommitView.setOnClickListener(null);
    payCommitView = null;

    // The base bindings are released last, mirroring the order the constructor used.
    super.unbind();
  }
}
