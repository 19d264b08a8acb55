/*
 * Connects RechargeCDBActivity's annotated fields and click methods to views in its layout, and
 * undoes that on unbind. The constructor lets the parent binding run first. It then looks up each
 * required view by id, cast to the field's type, and wraps the commit and back buttons in
 * debouncing click listeners that call payCommitClick and backClick. unbind may run only once: it
 * nulls the fields, detaches both listeners and then lets the parent release its own bindings.
 */
package com.lantavo.pay.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.pay.R;

public class RechargeCDBActivity_ViewBinding extends PayBaseActivity_ViewBinding {
  private RechargeCDBActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View payCommitView;

  private View backView;

  @UiThread
  public RechargeCDBActivity_ViewBinding(final RechargeCDBActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, naming the field in its message.
    target.mRechargePanel = Utils.findRequiredViewAsType(source, R.id.balance_recharge_panel, "field 'mRechargePanel'", LinearLayout.class);
    target.mDepositPanel = Utils.findRequiredViewAsType(source, R.id.deposit_panel, "field 'mDepositPanel'", LinearLayout.class);
    target.mDepositMoreTipRL = Utils.findRequiredViewAsType(source, R.id.deposit_more_tip, "field 'mDepositMoreTipRL'", RelativeLayout.class);
    target.mDepositMoreTipTx = Utils.findRequiredViewAsType(source, R.id.deposit_more_tip_text, "field 'mDepositMoreTipTx'", TextView.class);
    target.mDepositMoneyTx = Utils.findRequiredViewAsType(source, R.id.deposit_money, "field 'mDepositMoneyTx'", TextView.class);
    target.mMyMoneyTx = Utils.findRequiredViewAsType(source, R.id.pay_mymoney, "field 'mMyMoneyTx'", TextView.class);
    target.mPaySelGroup = Utils.findRequiredViewAsType(source, R.id.pay_sel_group, "field 'mPaySelGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.pay_commit, "method 'payCommitClick'");
    payCommitView = view;
    // The debouncing listener drops clicks that follow too closely, so one tap cannot start two
    // charge requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payCommitClick();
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
  }

  @Override
  public void unbind() {
    RechargeCDBActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechargePanel = null;
    target.mDepositPanel = null;
    target.mDepositMoreTipRL = null;
    target.mDepositMoreTipTx = null;
    target.mDepositMoneyTx = null;
    target.mMyMoneyTx = null;
    target.mPaySelGroup = null;

    payCommitView.setOnClickListener(null);
    payCommitView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The parent unbinds last, after this class has released its own views.
    super.unbind();
  }
}
