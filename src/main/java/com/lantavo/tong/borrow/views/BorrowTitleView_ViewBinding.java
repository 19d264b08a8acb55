/*
 * Fills BorrowTitleView's title and subtitle fields from source by id and type. unbind clears them
 * again, and unbinding twice throws IllegalStateException.
 */
package com.lantavo.tong.borrow.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavo.tong.R;

public class BorrowTitleView_ViewBinding implements Unbinder {
  private BorrowTitleView target;

  @UiThread
  public BorrowTitleView_ViewBinding(BorrowTitleView target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, updateTitle would fail on them for any non-null bean.
    target.titleTV = null;
    target.subtitleTV = null;
  }
}
