/*
 * Attaches a BuyLineView to its layout. It finds each of its ten required child views in source by
 * id, checks the expected type and stores the view in the matching field. unbind reverses this
 * once, setting the stored target and every field to null.
 */
package com.lantavo.tong.borrow.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavo.tong.R;

public class BuyLineView_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live.
   */
  private BuyLineView target;

  @UiThread
  public BuyLineView_ViewBinding(BuyLineView target, View source) {
    this.target = target;

    // Fields are assigned directly, so they must stay non-private in BuyLineView.
    target.buyLineView = Utils.findRequiredViewAsType(source, R.id.buy_line_view, "field 'buyLineView'", BorrowBaseView.class);
    target.buyLineTitleTV = Utils.findRequiredViewAsType(source, R.id.buy_line_title, "field 'buyLineTitleTV'", TextView.class);
    target.buyLineDescPanel = Utils.findRequiredViewAsType(source, R.id.buy_line_desc_panel, "field 'buyLineDescPanel'", LinearLayout.class);
    target.buyLineDescTV = Utils.findRequiredViewAsType(source, R.id.buy_line_desc, "field 'buyLineDescTV'", TextView.class);
    // The discount badge is looked up as a ConstraintLayout to match its field type.
    target.buyLineDiscountView = Utils.findRequiredViewAsType(source, R.id.buy_line_discount_view, "field 'buyLineDiscountView'", ConstraintLayout.class);
    target.buyLineDiscountTV = Utils.findRequiredViewAsType(source, R.id.buy_line_discount, "field 'buyLineDiscountTV'", TextView.class);
    target.lineTypePanel = Utils.findRequiredViewAsType(source, R.id.line_type_panel, "field 'lineTypePanel'", LinearLayout.class);
    target.lineTypeApple = Utils.findRequiredViewAsType(source, R.id.line_type_apple, "field 'lineTypeApple'", BorrowBaseView.class);
    target.lineTypeAndroid = Utils.findRequiredViewAsType(source, R.id.line_type_android, "field 'lineTypeAndroid'", BorrowBaseView.class);
    target.lineTypeTypec = Utils.findRequiredViewAsType(source, R.id.line_type_typec, "field 'lineTypeTypec'", BorrowBaseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyLineView target = this.target;
    // Because target is cleared first, a repeated call reaches this check and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // @CallSuper requires an overriding subclass to call this method, so these fields are still
    // cleared.
    target.buyLineView = null;
    target.buyLineTitleTV = null;
    target.buyLineDescPanel = null;
    target.buyLineDescTV = null;
    target.buyLineDiscountView = null;
    target.buyLineDiscountTV = null;
    target.lineTypePanel = null;
    target.lineTypeApple = null;
    target.lineTypeAndroid = null;
    target.lineTypeTypec = null;
  }
}
