/*
 * Connects MarkerDetailActivity to its layout: each annotated field gets the view with its id,
 * cast to the field's type, and four views get click listeners that call the activity's handlers.
 * Any required view that is missing or of the wrong type makes the constructor fail instead of
 * leaving a null field. unbind reverses all of this once, clearing the activity's fields and
 * detaching the listeners from the views it kept.
 */
package com.lantavo.tong.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.baselib.view.RoundedImageView;
import com.lantavo.tong.R;
import com.lantavo.tong.view.ItemStateView;
import com.youth.banner.Banner;

public class MarkerDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, set to null by unbind so a second unbind is detected.
   */
  private MarkerDetailActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTels;

  private View viewBorrowOk;

  private View viewBack;

  private View viewGo;

  @UiThread
  public MarkerDetailActivity_ViewBinding(final MarkerDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, or only a listener.
    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.detail_banner, "field 'mBanner'", Banner.class);
    target.mIconIV = Utils.findRequiredViewAsType(source, R.id.detail_icon, "field 'mIconIV'", RoundedImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'mTitle'", TextView.class);
    target.mItemStateView = Utils.findRequiredViewAsType(source, R.id.item_state_view, "field 'mItemStateView'", ItemStateView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.detail_subtitle, "field 'mSubtitle'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.detail_distance, "field 'mDistance'", TextView.class);
    target.mServiceTimePanel = Utils.findRequiredViewAsType(source, R.id.detail_servicetime_panel, "field 'mServiceTimePanel'", LinearLayout.class);
    target.mServiceTimeTV = Utils.findRequiredViewAsType(source, R.id.detail_servicetime, "field 'mServiceTimeTV'", TextView.class);
    target.mTypePanel = Utils.findRequiredViewAsType(source, R.id.detail_type_panel, "field 'mTypePanel'", LinearLayout.class);
    target.mTypeTV = Utils.findRequiredViewAsType(source, R.id.detail_type, "field 'mTypeTV'", TextView.class);
    target.mPricePanel = Utils.findRequiredViewAsType(source, R.id.detail_price_panel, "field 'mPricePanel'", LinearLayout.class);
    target.mAveragePriceTV = Utils.findRequiredViewAsType(source, R.id.detail_average_price, "field 'mAveragePriceTV'", TextView.class);
    target.mRecommandPanel = Utils.findRequiredViewAsType(source, R.id.detail_recommand_panel, "field 'mRecommandPanel'", LinearLayout.class);
    target.mRecommandTV = Utils.findRequiredViewAsType(source, R.id.detail_recommand, "field 'mRecommandTV'", TextView.class);
    target.mTelPanel = Utils.findRequiredViewAsType(source, R.id.detail_tel_panel, "field 'mTelPanel'", LinearLayout.class);
    target.mTelTitleTV = Utils.findRequiredViewAsType(source, R.id.detail_tel_title, "field 'mTelTitleTV'", TextView.class);
    // detail_tels is both a field and a click target, so it is looked up once as a plain View,
    // then cast for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.detail_tels, "field 'mTelsTV' and method 'callClick'");
    target.mTelsTV = Utils.castView(view, R.id.detail_tels, "field 'mTelsTV'", TextView.class);
    viewTels = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished being handled, so a fast double tap calls callClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_borrow_ok, "field 'mBorrowOKBtn' and method 'borrowClick'");
    target.mBorrowOKBtn = Utils.castView(view, R.id.detail_borrow_ok, "field 'mBorrowOKBtn'", Button.class);
    viewBorrowOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.borrowClick();
      }
    });
    // detail_back and detail_go have no field, only a click handler, so they are looked up but
    // never cast.
    view = Utils.findRequiredView(source, R.id.detail_back, "method 'backClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_go, "method 'gotoMap'");
    viewGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerDetailActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails fast even if clearing
    // were interrupted.
    this.target = null;

    target.mBanner = null;
    target.mIconIV = null;
    target.mTitle = null;
    target.mItemStateView = null;
    target.mSubtitle = null;
    target.mDistance = null;
    target.mServiceTimePanel = null;
    target.mServiceTimeTV = null;
    target.mTypePanel = null;
    target.mTypeTV = null;
    target.mPricePanel = null;
    target.mAveragePriceTV = null;
    target.mRecommandPanel = null;
    target.mRecommandTV = null;
    target.mTelPanel = null;
    target.mTelTitleTV = null;
    target.mTelsTV = null;
    target.mBorrowOKBtn = null;

    // Detaching the listeners means the views no longer hold anonymous listeners that point back
    // to the activity.
    viewTels.setOnClickListener(null);
    viewTels = null;
    viewBorrowOk.setOnClickListener(null);
    viewBorrowOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGo.setOnClickListener(null);
    viewGo = null;
  }
}
