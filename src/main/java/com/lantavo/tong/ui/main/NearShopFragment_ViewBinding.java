/*
 * Attaches a NearShopFragment to its view tree. The constructor looks up eleven required views for
 * the fragment's fields and hooks eight views to click handlers, and unbind reverses both. Four
 * views serve as both field and click target: the marker block, location button, ad banner and ad
 * close. These are found once as plain views and then cast. The scan, location list and two
 * top-bar views are kept only as click targets. Each lookup throws an exception carrying the
 * quoted description when the id is missing or the view has the wrong type.
 */
package com.lantavo.tong.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.baselib.view.ClickImageView;
import com.lantavo.baselib.view.IndicatorTabBar;
import com.lantavo.baselib.view.MyRoundImageView;
import com.lantavo.tong.R;
import com.lantavo.tong.view.ItemStateView;

public class NearShopFragment_ViewBinding implements Unbinder {
  private NearShopFragment target;

  private View adBannerView;

  private View markerBlockView;

  private View locationBtnView;

  private View adCloseView;

  private View scanBtnView;

  private View locListBtnView;

  private View topbarLeftView;

  private View topbarRightView;

  @UiThread
  public NearShopFragment_ViewBinding(final NearShopFragment target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first, so the same instance serves as the cast field and as the
    // click target that unbind detaches later.
    view = Utils.findRequiredView(source, R.id.marker_block, "field 'mMarkerBlock' and method 'markerBlockClick'");
    target.mMarkerBlock = Utils.castView(view, R.id.marker_block, "field 'mMarkerBlock'", RelativeLayout.class);
    markerBlockView = view;
    // The debounced listener ignores taps that land before the main thread has handled the
    // previous one, so a quick double tap calls markerBlockClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.markerBlockClick();
      }
    });
    target.mMarkerTitle = Utils.findRequiredViewAsType(source, R.id.marker_title, "field 'mMarkerTitle'", TextView.class);
    target.mMarkerImage = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'mMarkerImage'", ImageView.class);
    target.mItemStateView = Utils.findRequiredViewAsType(source, R.id.item_state_view, "field 'mItemStateView'", ItemStateView.class);
    target.mMenuViewsub = Utils.findRequiredViewAsType(source, R.id.menu_viewsub, "field 'mMenuViewsub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.location_btn, "field 'mLocationBtn' and method 'locationClick'");
    target.mLocationBtn = Utils.castView(view, R.id.location_btn, "field 'mLocationBtn'", ClickImageView.class);
    locationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only locationClick receives the clicked view; every other handler here takes no
        // argument.
        target.locationClick(p0);
      }
    });
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mTabBar'", IndicatorTabBar.class);
    view = Utils.findRequiredView(source, R.id.banner_ad, "field 'mAdBanner' and method 'adBannerClick'");
    target.mAdBanner = Utils.castView(view, R.id.banner_ad, "field 'mAdBanner'", MyRoundImageView.class);
    adBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adBannerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'mAdClose' and method 'adCloseClick'");
    target.mAdClose = Utils.castView(view, R.id.ad_close, "field 'mAdClose'", ImageView.class);
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adCloseClick();
      }
    });
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mAdLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    // The scan and location-list buttons have no fragment field; only their click handlers matter
    // to the fragment.
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'scanToWork'");
    scanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanToWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.loclist_btn, "method 'locListClick'");
    locListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locListClick();
      }
    });
    // The top-bar left and right views are not fragment fields either; these private references
    // are the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'userClick'");
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_right, "method 'searchClick'");
    topbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above instead of touching
    // views that were already released.
    this.target = null;

    // All eleven fields set by the constructor are cleared here, so the fragment keeps no view
    // references after unbinding.
    target.mMarkerBlock = null;
    target.mMarkerTitle = null;
    target.mMarkerImage = null;
    target.mItemStateView = null;
    target.mMenuViewsub = null;
    target.mLocationBtn = null;
    target.mTabBar = null;
    target.mAdBanner = null;
    target.mAdClose = null;
    target.mAdLayout = null;
    target.mBottomLayout = null;

    // Each click target has its listener removed before its reference is dropped, so the views no
    // longer hold listeners that reach the fragment through target.
    markerBlockView.setOnClickListener(null);
    markerBlockView = null;
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
    adBannerView.setOnClickListener(null);
    adBannerView = null;
    adCloseView.setOnClickListener(null);
    adCloseView = null;
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
    locListBtnView.setOnClickListener(null);
    locListBtnView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    topbarRightView.setOnClickListener(null);
    topbarRightView = null;
  }
}
