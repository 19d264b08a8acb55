/*
 * The ButterKnife binding for DialogOpenMap. The constructor looks up the four map rows, casts
 * each to TextView and stores it in the dialog's fields. It then attaches a debouncing click
 * listener to each row and to the cancel row, calling the matching click method on the dialog.
 * Every clickable view is also held here, so unbind can detach all five listeners and null the
 * dialog's fields. unbind runs only once: it clears target first and throws if called again. The
 * cancel row has no field in the dialog and exists here only for its listener.
 */
package com.lantavo.tong.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.tong.R;

public class DialogOpenMap_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is the signal that the bindings have already been cleared.
     */
    private DialogOpenMap target;

    /**
     * Each of these five references exists only so that unbind can remove that view's click
     * listener.
     */
    private View mapGdView;
    private View mapBdView;
    private View mapTxView;
    private View mapGgView;
    private View mapCancelView;

    @UiThread
    public DialogOpenMap_ViewBinding(final DialogOpenMap target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent and castView throws if the view is not a
        // TextView, and the description string names the field and method in those errors.
        view = Utils.findRequiredView(source, R.id.map_gd, "field 'mMapGDTX' and method 'gaodeMapClick'");
        target.mMapGDTX = Utils.castView(view, R.id.map_gd, "field 'mMapGDTX'", TextView.class);
        mapGdView = view;
        // The listener captures the final target, so a tap reaches the dialog until unbind removes
        // the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gaodeMapClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.map_bd, "field 'mMapBDTX' and method 'baiduMapClick'");
        target.mMapBDTX = Utils.castView(view, R.id.map_bd, "field 'mMapBDTX'", TextView.class);
        mapBdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.baiduMapClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.map_tx, "field 'mMapTXTX' and method 'tengxunMapClick'");
        target.mMapTXTX = Utils.castView(view, R.id.map_tx, "field 'mMapTXTX'", TextView.class);
        mapTxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tengxunMapClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.map_gg, "field 'mMapGGTX' and method 'googleMapClick'");
        target.mMapGGTX = Utils.castView(view, R.id.map_gg, "field 'mMapGGTX'", TextView.class);
        mapGgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.googleMapClick();
            }
        });
        // The cancel row is looked up only for its click handler, so it is not cast or stored on
        // the dialog.
        view = Utils.findRequiredView(source, R.id.map_cancel, "method 'cancelClick'");
        mapCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogOpenMap target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what makes a second unbind throw at the check
        // above.
        this.target = null;

        target.mMapGDTX = null;
        target.mMapBDTX = null;
        target.mMapTXTX = null;
        target.mMapGGTX = null;

        // Removing the listeners drops the anonymous classes' references to the dialog along with
        // the views.
        mapGdView.setOnClickListener(null);
        mapGdView = null;
        mapBdView.setOnClickListener(null);
        mapBdView = null;
        mapTxView.setOnClickListener(null);
        mapTxView = null;
        mapGgView.setOnClickListener(null);
        mapGgView = null;
        mapCancelView.setOnClickListener(null);
        mapCancelView = null;
    }
}
