/*
 * Looks up the refresh frame, list view and empty-state layout by id in the given root view and
 * assigns them to the fragment's fields; Utils.findRequiredViewAsType fails if one is missing or
 * of another type. unbind nulls those fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.lantavo.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavo.user.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RecordBaseFragment_ViewBinding implements Unbinder {
  private RecordBaseFragment target;

  @UiThread
  public RecordBaseFragment_ViewBinding(RecordBaseFragment target, View source) {
    this.target = target;

    target.mPtrFL = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFL'", PtrClassicFrameLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mEmptyLL = Utils.findRequiredViewAsType(source, R.id.record_empty, "field 'mEmptyLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFL = null;
    target.mListview = null;
    target.mEmptyLL = null;
  }
}
