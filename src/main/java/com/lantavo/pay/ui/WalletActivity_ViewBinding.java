/*
 * Connects a WalletActivity to its inflated view tree and later disconnects it. The constructor
 * looks up six text views and the cash button by id and stores them in the activity's fields. It
 * attaches debounced click listeners to four views (cash, back, detail and charge), and each
 * listener forwards to the matching activity method. The four clickable views are kept in this
 * object so unbind can detach their listeners. Unbind can run only once per binding, and it clears
 * both the activity's fields and these references.
 */
package com.lantavo.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.pay.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value means the bindings have already been
   * cleared.
   */
  private WalletActivity target;

  private View backView;

  private View detailView;

  private View chargeDoView;

  private View cashDoView;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    // This one local is reused for each clickable view. Each view is copied into its own field
    // before the next lookup overwrites the local.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mTopTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopTitleTX'", TextView.class);
    target.mTopRightTX = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'mTopRightTX'", TextView.class);
    target.mUserNameTX = Utils.findRequiredViewAsType(source, R.id.wallet_username, "field 'mUserNameTX'", TextView.class);
    target.mMoneyTX = Utils.findRequiredViewAsType(source, R.id.wallet_money, "field 'mMoneyTX'", TextView.class);
    target.mPresentMoneyTX = Utils.findRequiredViewAsType(source, R.id.wallet_present_money, "field 'mPresentMoneyTX'", TextView.class);
    target.mPreMoneyTX = Utils.findRequiredViewAsType(source, R.id.wallet_premoney, "field 'mPreMoneyTX'", TextView.class);
    // The cash button serves as both a field and a click target, so it is found once as a plain
    // View. It is then cast for the field, and the same instance gets the cashClick listener.
    view = Utils.findRequiredView(source, R.id.wallet_cash_do, "field 'mWalletCashDo' and method 'cashClick'");
    target.mWalletCashDo = Utils.castView(view, R.id.wallet_cash_do, "field 'mWalletCashDo'", TextView.class);
    // Kept so unbind can remove the listener. Without it, the listener would keep a reference to
    // the activity.
    cashDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cashClick();
      }
    });
    // The back area is only a click target and has no field in the activity, so only this binding
    // keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_right, "method 'detailClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_charge_do, "method 'chargeClick'");
    chargeDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chargeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second call to unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields. Any later call is then caught by the check above.
    this.target = null;

    target.mTopTitleTX = null;
    target.mTopRightTX = null;
    target.mUserNameTX = null;
    target.mMoneyTX = null;
    target.mPresentMoneyTX = null;
    target.mPreMoneyTX = null;
    target.mWalletCashDo = null;

    // Each listener is removed before the reference is dropped, so no view is left pointing at the
    // activity through an anonymous listener.
    cashDoView.setOnClickListener(null);
    cashDoView = null;
    backView.setOnClickListener(null);
    backView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    chargeDoView.setOnClickListener(null);
    chargeDoView = null;
  }
}
