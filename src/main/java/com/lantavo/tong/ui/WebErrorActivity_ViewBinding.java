/*
 * Wires WebErrorActivity's err_close and topbar_left views to closeClick through debouncing click
 * listeners. Each view is kept so unbind can detach its listener. unbind may run only once: it
 * nulls the target first, and a second call throws IllegalStateException.
 */
package com.lantavo.tong.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.tong.R;

public class WebErrorActivity_ViewBinding implements Unbinder {
    private WebErrorActivity target;

    /**
     * Held only so unbind can remove the listener; nulled there.
     */
    private View errCloseView;
    private View topbarLeftView;

    @UiThread
    public WebErrorActivity_ViewBinding(final WebErrorActivity target, View source) {
        this.target = target;

        // findRequiredView fails with the given description when the layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.err_close, "method 'closeClick'");
        errCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'closeClick'");
        topbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        errCloseView.setOnClickListener(null);
        errCloseView = null;
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
    }
}
