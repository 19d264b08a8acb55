/*
 * Connects RechargeLineActivity's annotated fields and click methods to views in its layout, and
 * undoes that on unbind. The constructor lets the parent binding run first. It then fetches the
 * five price and type text views by id, cast to TextView, and wires the discount, back and commit
 * views to discountClick, backClick and payCommitClick through debouncing listeners. unbind may
 * run only once: it nulls the fields, detaches the three listeners and then lets the parent
 * release its own bindings.
 */
package com.lantavo.pay.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.pay.R;

public class RechargeLineActivity_ViewBinding extends PayBaseActivity_ViewBinding {
  private RechargeLineActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View discountView;

  private View backView;

  private View payCommitView;

  @UiThread
  public RechargeLineActivity_ViewBinding(final RechargeLineActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a TextView, naming the field in
    // its message.
    target.mTypeTx = Utils.findRequiredViewAsType(source, R.id.pay_line_type, "field 'mTypeTx'", TextView.class);
    target.mTypeTipTx = Utils.findRequiredViewAsType(source, R.id.pay_line_type_tip, "field 'mTypeTipTx'", TextView.class);
    target.mLinePriceTx = Utils.findRequiredViewAsType(source, R.id.pay_line_type_money, "field 'mLinePriceTx'", TextView.class);
    target.mDiscountTipTx = Utils.findRequiredViewAsType(source, R.id.pay_line_discount_tip, "field 'mDiscountTipTx'", TextView.class);
    target.mPayMoneyTx = Utils.findRequiredViewAsType(source, R.id.pay_line_money, "field 'mPayMoneyTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_line_discount, "method 'discountClick'");
    discountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.discountClick();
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
    view = Utils.findRequiredView(source, R.id.pay_commit, "method 'payCommitClick'");
    payCommitView = view;
    // The debouncing wrapper drops clicks that follow too closely, so one tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payCommitClick();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeLineActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeTx = null;
    target.mTypeTipTx = null;
    target.mLinePriceTx = null;
    target.mDiscountTipTx = null;
    target.mPayMoneyTx = null;

    discountView.setOnClickListener(null);
    discountView = null;
    backView.setOnClickListener(null);
    backView = null;
    payCommitView.setOnClickListener(null);
    payCommitView = null;

    super.unbind();
  }
}
