/*
 * Attaches a MarkerSearchListActivity to its layout. The constructor fills the search box, list,
 * refresh layout and empty tip fields from required view ids, and it wires the cancel and clear
 * buttons to searchCancelClick and clearSearchClick through debounced listeners. unbind undoes
 * this once: it nulls the activity fields, detaches both listeners, and throws on a second call.
 * The binding is built on the UI thread after the layout is set.
 */
package com.lantavo.tong.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.tong.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MarkerSearchListActivity_ViewBinding implements Unbinder {
  private MarkerSearchListActivity target;

  private View searchCancelView;

  private View searchClearView;

  @UiThread
  public MarkerSearchListActivity_ViewBinding(final MarkerSearchListActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchView'", EditText.class);
    target.mMarkerListView = Utils.findRequiredViewAsType(source, R.id.markerlist, "field 'mMarkerListView'", ListView.class);
    target.mPtrFL = Utils.findRequiredViewAsType(source, R.id.marker_ptr, "field 'mPtrFL'", PtrClassicFrameLayout.class);
    target.mEmptyTipTV = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'mEmptyTipTV'", TextView.class);
    // The two button views are kept only in this class, not in the activity, so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'searchCancelClick'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_clear, "method 'clearSearchClick'");
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerSearchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, which makes a repeat call hit the exception above.
    this.target = null;

    target.mSearchView = null;
    target.mMarkerListView = null;
    target.mPtrFL = null;
    target.mEmptyTipTV = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold code
    // that reaches the activity through target.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    searchClearView.setOnClickListener(null);
    searchClearView = null;
  }
}
