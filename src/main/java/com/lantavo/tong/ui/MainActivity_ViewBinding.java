/*
 * Binds MainActivity's main_view to mMainView on construction and clears it again on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.lantavo.tong.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavo.tong.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mMainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mMainView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so its view field can still
        // be cleared.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainView = null;
    }
}
