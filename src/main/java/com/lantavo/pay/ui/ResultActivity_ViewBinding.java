/*
 * Connects ResultActivity to its inflated layout. The constructor looks up each view by id, checks
 * its class, stores it in the activity's fields, and attaches click listeners that forward to the
 * activity's handler methods. The five clickable views are also kept here so unbind can detach
 * their listeners after clearing the activity's fields. The target field records whether bindings
 * are live, and a second unbind finds it null and throws.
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

import com.lantavo.baselib.view.MyRoundImageView;
import com.lantavo.pay.R;
import com.youth.banner.Banner;

public class ResultActivity_ViewBinding implements Unbinder {
    /**
     * Clickable views are held here only so unbind can remove their listeners; back, close and
     * help are not stored in the activity at all.
     */
    private View adBannerView;
    private View adCloseView;
    private View backView;
    private View closeView;
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private ResultActivity target;
    private View helpView;


    /**
     * Every lookup is required, so a missing id or wrong view class fails here with a message
     * naming the field or method, instead of leaving a null field to fail later.
     */
    @UiThread
    public ResultActivity_ViewBinding(ResultActivity resultActivity, View view) {
        this.target = resultActivity;
        resultActivity.mProgressbar = Utils.findRequiredViewAsType(view, R.id.progressbar, "field 'mProgressbar'", RelativeLayout.class);
        resultActivity.mBanner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'mBanner'", Banner.class);
        resultActivity.mTitleTx = Utils.findRequiredViewAsType(view, R.id.result_title, "field 'mTitleTx'", TextView.class);
        resultActivity.mSubTitleTx = Utils.findRequiredViewAsType(view, R.id.result_subtitle, "field 'mSubTitleTx'", TextView.class);
        resultActivity.mDetailBlock = Utils.findRequiredViewAsType(view, R.id.result_detail_block, "field 'mDetailBlock'", LinearLayout.class);
        resultActivity.mAddTimeKTx = Utils.findRequiredViewAsType(view, R.id.result_addtime_k, "field 'mAddTimeKTx'", TextView.class);
        resultActivity.mAddTimeVTx = Utils.findRequiredViewAsType(view, R.id.result_addtime_v, "field 'mAddTimeVTx'", TextView.class);
        resultActivity.mMoneyLL = Utils.findRequiredViewAsType(view, R.id.result_money, "field 'mMoneyLL'", LinearLayout.class);
        resultActivity.mMoneyVTx = Utils.findRequiredViewAsType(view, R.id.result_money_v, "field 'mMoneyVTx'", TextView.class);
        resultActivity.mLimitVTx = Utils.findRequiredViewAsType(view, R.id.result_limit_v, "field 'mLimitVTx'", TextView.class);
        resultActivity.mOrderIdLayout = Utils.findRequiredViewAsType(view, R.id.order_id_layout, "field 'mOrderIdLayout'", LinearLayout.class);
        resultActivity.mOrderId = Utils.findRequiredViewAsType(view, R.id.result_order_id, "field 'mOrderId'", TextView.class);
        resultActivity.mOrderKTx = Utils.findRequiredViewAsType(view, R.id.result_order_k, "field 'mOrderKTx'", TextView.class);
        resultActivity.mOrderVTx = Utils.findRequiredViewAsType(view, R.id.result_order_v, "field 'mOrderVTx'", TextView.class);
        resultActivity.mAddressKTx = Utils.findRequiredViewAsType(view, R.id.result_address_k, "field 'mAddressKTx'", TextView.class);
        resultActivity.mAddressVTx = Utils.findRequiredViewAsType(view, R.id.result_address_v, "field 'mAddressVTx'", TextView.class);

        // banner_ad is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and then given the listener.
        View bannerAd = Utils.findRequiredView(view, R.id.banner_ad, "field 'mAdBanner' and method 'adBannerClick'");
        resultActivity.mAdBanner = Utils.castView(bannerAd, R.id.banner_ad, "field 'mAdBanner'", MyRoundImageView.class);
        this.adBannerView = bannerAd;
        // The debouncing listener ignores taps that come in quick succession, so a double tap runs
        // adBannerClick once.
        bannerAd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                resultActivity.adBannerClick();
            }
        });

        View adClose = Utils.findRequiredView(view, R.id.ad_close, "field 'mAdClose' and method 'adCloseClick'");
        resultActivity.mAdClose = Utils.castView(adClose, R.id.ad_close, "field 'mAdClose'", ImageView.class);
        this.adCloseView = adClose;
        adClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                resultActivity.adCloseClick();
            }
        });


        // ad_layout has no click handler, so only the field is assigned.
        resultActivity.mAdLayout = Utils.findRequiredViewAsType(view, R.id.ad_layout, "field 'mAdLayout'", RelativeLayout.class);
        // These three views bind only methods; no activity field receives them.
        this.closeView = Utils.findRequiredView(view, R.id.result_close, "method 'closeClick'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                resultActivity.closeClick();
            }
        });
        this.helpView = Utils.findRequiredView(view, R.id.result_help, "method 'helpClick'");
        this.helpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                resultActivity.helpClick();
            }
        });
        this.backView = Utils.findRequiredView(view, R.id.back, "method 'backClick'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                resultActivity.backClick();
            }
        });
    }

    /**
     * Clears every view field in the activity, then detaches each stored listener and drops the
     * references held here.
     */
    @Override
    @CallSuper
    public void unbind() {
        ResultActivity resultActivity = this.target;
        // A second call finds target null and throws rather than working on references that are
        // already gone.
        if (resultActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so the instance counts as unbound even if a later line fails.
        this.target = null;
        resultActivity.mProgressbar = null;
        resultActivity.mBanner = null;
        resultActivity.mTitleTx = null;
        resultActivity.mSubTitleTx = null;
        resultActivity.mDetailBlock = null;
        resultActivity.mAddTimeKTx = null;
        resultActivity.mAddTimeVTx = null;
        resultActivity.mMoneyLL = null;
        resultActivity.mMoneyVTx = null;
        resultActivity.mLimitVTx = null;
        resultActivity.mOrderIdLayout = null;
        resultActivity.mOrderId = null;
        resultActivity.mOrderKTx = null;
        resultActivity.mOrderVTx = null;
        resultActivity.mAddressKTx = null;
        resultActivity.mAddressVTx = null;
        resultActivity.mAdBanner = null;
        resultActivity.mAdClose = null;
        resultActivity.mAdLayout = null;

        // Removing the listener releases the anonymous class that captures the activity, so the
        // view no longer keeps it reachable.
        this.adBannerView.setOnClickListener(null);
        this.adBannerView = null;

        this.adCloseView.setOnClickListener(null);
        this.adCloseView = null;

        this.closeView.setOnClickListener(null);
        this.closeView = null;

        this.helpView.setOnClickListener(null);
        this.helpView = null;

        this.backView.setOnClickListener(null);
        this.backView = null;

    }
}
