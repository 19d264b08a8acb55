/*
 * Connects a PayBaseActivity to its layout. The constructor finds the progress bar, the three
 * payment panels with their titles and indicators, and the recharge panel, stores them in the
 * activity's fields, and wires debounced click listeners. All three payment panels route to
 * payTypeSelectedClick with the clicked view, which tells them apart by id. The agreement and
 * charge-protocol views route to agreementClick and protocolClick. unbind undoes all of this once,
 * clearing fields and detaching listeners.
 */
package com.lantavo.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.pay.R;

public class PayBaseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding may not be used again.
   */
  private PayBaseActivity target;

  /**
   * The five clickable views are held here only so unbind can remove their listeners.
   */
  private View viewAppPaySelection;

  private View viewWechatPaySelection;

  private View viewAlipaySelection;

  private View viewCdbAgreement;

  private View viewCdbChargeProtocol;

  @UiThread
  public PayBaseActivity_ViewBinding(final PayBaseActivity target, View source) {
    this.target = target;

    View view;
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", RelativeLayout.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a LinearLayout and throws with the given description if it is not.
    view = Utils.findRequiredView(source, R.id.app_pay_selection, "field 'mAppPayPanel' and method 'payTypeSelectedClick'");
    target.mAppPayPanel = Utils.castView(view, R.id.app_pay_selection, "field 'mAppPayPanel'", LinearLayout.class);
    viewAppPaySelection = view;
    // Debouncing ignores further clicks on any such listener until the main thread runs the
    // re-enable step posted by the first click, so one tap cannot select twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view passed on is the clicked panel, whose id payTypeSelectedClick checks to decide
        // the payment type.
        target.payTypeSelectedClick(v);
      }
    });
    target.mAppPayTitleTx = Utils.findRequiredViewAsType(source, R.id.app_pay_selection_title, "field 'mAppPayTitleTx'", TextView.class);
    target.mAppPaySubtitleTx = Utils.findRequiredViewAsType(source, R.id.app_pay_selection_subtitle, "field 'mAppPaySubtitleTx'", TextView.class);
    target.mAppRechargePanel = Utils.findRequiredViewAsType(source, R.id.app_pay_recharge, "field 'mAppRechargePanel'", LinearLayout.class);
    target.mAppPayIndicator = Utils.findRequiredViewAsType(source, R.id.app_pay_selection_indicator, "field 'mAppPayIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wechat_pay_selection, "field 'mWechatPanel' and method 'payTypeSelectedClick'");
    target.mWechatPanel = Utils.castView(view, R.id.wechat_pay_selection, "field 'mWechatPanel'", LinearLayout.class);
    viewWechatPaySelection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payTypeSelectedClick(v);
      }
    });
    target.mWechatIndicator = Utils.findRequiredViewAsType(source, R.id.wechat_pay_selection_indicator, "field 'mWechatIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay_selection, "field 'mAlipayPanel' and method 'payTypeSelectedClick'");
    target.mAlipayPanel = Utils.castView(view, R.id.alipay_selection, "field 'mAlipayPanel'", LinearLayout.class);
    viewAlipaySelection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payTypeSelectedClick(v);
      }
    });
    target.mAlipayIndicator = Utils.findRequiredViewAsType(source, R.id.alipay_selection_indicator, "field 'mAlipayIndicator'", ImageView.class);
    // The agreement and protocol views have no field; they are looked up only to attach their
    // click handlers.
    view = Utils.findRequiredView(source, R.id.cdb_agreement, "method 'agreementClick'");
    viewCdbAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cdb_charge_protocol, "method 'protocolClick'");
    viewCdbChargeProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.protocolClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBaseActivity target = this.target;
    // A second unbind fails here instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressbar = null;
    target.mAppPayPanel = null;
    target.mAppPayTitleTx = null;
    target.mAppPaySubtitleTx = null;
    target.mAppRechargePanel = null;
    target.mAppPayIndicator = null;
    target.mWechatPanel = null;
    target.mWechatIndicator = null;
    target.mAlipayPanel = null;
    target.mAlipayIndicator = null;

    // Listeners are removed as well as fields cleared, so these views no longer hold the anonymous
    // listeners that reference the activity.
    viewAppPaySelection.setOnClickListener(null);
    viewAppPaySelection = null;
    viewWechatPaySelection.setOnClickListener(null);
    viewWechatPaySelection = null;
    viewAlipaySelection.setOnClickListener(null);
    viewAlipaySelection = null;
    viewCdbAgreement.setOnClickListener(null);
    viewCdbAgreement = null;
    viewCdbChargeProtocol.setOnClickListener(null);
    viewCdbChargeProtocol = null;
  }
}
