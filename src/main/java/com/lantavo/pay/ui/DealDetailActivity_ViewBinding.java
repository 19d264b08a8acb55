/*
 * Binds DealDetailActivity's annotated view fields to views found under the given root, wires the
 * top bar's left view to backClick, and clears all of this on unbind. The constructor looks up
 * each view by id and type, so a view that is absent or of the wrong class makes it throw. The
 * string given with each lookup names the field or method for that error message. unbind nulls
 * every field and detaches the click listener, and a second call throws.
 */
package com.lantavo.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.pay.R;

/**
 * Keeps the activity and the clicked view so that unbind can release both later.
 */
public class DealDetailActivity_ViewBinding implements Unbinder {
    private DealDetailActivity target;
    private View topbarLeftView;

    /**
     * Must run on the UI thread; it is reached through ButterKnife.bind in
     * DealDetailActivity.onCreate, after setContentView has built the views.
     */
    @UiThread
    public DealDetailActivity_ViewBinding(final DealDetailActivity target, View view) {
        this.target = target;
        target.mTopbarTitleTX = Utils.findRequiredViewAsType(view, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
        target.mTypeTX = Utils.findRequiredViewAsType(view, R.id.deal_type, "field 'mTypeTX'", TextView.class);
        target.mMoneyTX = Utils.findRequiredViewAsType(view, R.id.deal_money, "field 'mMoneyTX'", TextView.class);
        target.mProcessLL = Utils.findRequiredViewAsType(view, R.id.deal_process, "field 'mProcessLL'", LinearLayout.class);
        target.mProcess1TipTX = Utils.findRequiredViewAsType(view, R.id.deal_process1_tip, "field 'mProcess1TipTX'", TextView.class);
        target.mProcess1TextTX = Utils.findRequiredViewAsType(view, R.id.deal_process1_text, "field 'mProcess1TextTX'", TextView.class);
        target.mProcess2TipTX = Utils.findRequiredViewAsType(view, R.id.deal_process2_tip, "field 'mProcess2TipTX'", TextView.class);
        target.mProcess2TextTX = Utils.findRequiredViewAsType(view, R.id.deal_process2_text, "field 'mProcess2TextTX'", TextView.class);
        target.mProcess2TimeTX = Utils.findRequiredViewAsType(view, R.id.deal_process2_time, "field 'mProcess2TimeTX'", TextView.class);
        target.mProcess3TipTX = Utils.findRequiredViewAsType(view, R.id.deal_process3_tip, "field 'mProcess3TipTX'", TextView.class);
        target.mProcess3TextTX = Utils.findRequiredViewAsType(view, R.id.deal_process3_text, "field 'mProcess3TextTX'", TextView.class);
        target.mMTip1TX = Utils.findRequiredViewAsType(view, R.id.deal_m_tip1, "field 'mMTip1TX'", TextView.class);
        target.mMTip2TX = Utils.findRequiredViewAsType(view, R.id.deal_m_tip2, "field 'mMTip2TX'", TextView.class);
        target.mMTip3TX = Utils.findRequiredViewAsType(view, R.id.deal_m_tip3, "field 'mMTip3TX'", TextView.class);
        target.mMTip4TX = Utils.findRequiredViewAsType(view, R.id.deal_m_tip4, "field 'mMTip4TX'", TextView.class);
        target.mStatusIV = Utils.findRequiredViewAsType(view, R.id.deal_status_img, "field 'mStatusIV'", ImageView.class);
        target.mWarnTX = Utils.findRequiredViewAsType(view, R.id.deal_warn, "field 'mWarnTX'", TextView.class);
        // Only a plain View is needed here, because this view is used just for its click listener
        // and is not stored in the activity.
        topbarLeftView = Utils.findRequiredView(view, R.id.topbar_left, "method 'backClick'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap calls backClick only once.
        topbarLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.backClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied into a local before being nulled, so the clearing below still
        // reaches the activity.
        DealDetailActivity target = this.target;
        // A second call finds the field already null and throws, which makes unbind a one-time
        // operation.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTopbarTitleTX = null;
        target.mTypeTX = null;
        target.mMoneyTX = null;
        target.mProcessLL = null;
        target.mProcess1TipTX = null;
        target.mProcess1TextTX = null;
        target.mProcess2TipTX = null;
        target.mProcess2TextTX = null;
        target.mProcess2TimeTX = null;
        target.mProcess3TipTX = null;
        target.mProcess3TextTX = null;
        target.mMTip1TX = null;
        target.mMTip2TX = null;
        target.mMTip3TX = null;
        target.mMTip4TX = null;
        target.mStatusIV = null;
        target.mWarnTX = null;
        // Removing the listener drops the anonymous class's reference to the activity along with
        // the view itself.
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
    }
}
