/*
 * Connects a MarkerListActivity to its inflated layout. The constructor looks up four required
 * views by id and stores them in the activity's fields, and it routes clicks on the top-bar left
 * view to backClick; unbind later releases all of it. Each lookup throws an exception that names
 * the field if its id is missing. The constructor runs on the UI thread after the layout is in
 * place.
 */
package com.lantavo.tong.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.tong.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MarkerListActivity_ViewBinding implements Unbinder {
  private MarkerListActivity target;

  private View topbarLeftView;

  @UiThread
  public MarkerListActivity_ViewBinding(final MarkerListActivity target, View source) {
    this.target = target;

    View view;
    target.mMarkerListView = Utils.findRequiredViewAsType(source, R.id.markerlist, "field 'mMarkerListView'", ListView.class);
    target.mPtrFL = Utils.findRequiredViewAsType(source, R.id.marker_ptr, "field 'mPtrFL'", PtrClassicFrameLayout.class);
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    target.mEmptyTipTV = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'mEmptyTipTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    // The click view is not an activity field, so this private reference is the only way unbind
    // can remove its listener.
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else is cleared, so a second unbind call fails at the check
    // above instead of nulling the fields twice.
    this.target = null;

    target.mMarkerListView = null;
    target.mPtrFL = null;
    target.mTopbarTitleTX = null;
    target.mEmptyTipTV = null;

    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
  }
}
