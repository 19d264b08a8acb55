/*
 * Connects a BorrowCDBView to its layout. The constructor finds each required child view by id in
 * source, checks its type and assigns it to the matching field. unbind later clears those fields.
 * The view's updateView reads every one of these fields, so they must be assigned before it runs
 * with a non-null bean.
 */
package com.lantavo.tong.borrow.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantavo.tong.R;

public class BorrowCDBView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; a null value marks the bindings as cleared.
   */
  private BorrowCDBView target;

  @UiThread
  public BorrowCDBView_ViewBinding(BorrowCDBView target, View source) {
    this.target = target;

    // The quoted field name is the description used when the id is missing or has another type.
    target.cdbEmptyPanel = Utils.findRequiredViewAsType(source, R.id.cdb_empty, "field 'cdbEmptyPanel'", LinearLayout.class);
    target.cdbNoLinePanel = Utils.findRequiredViewAsType(source, R.id.cdb_no_line_panel, "field 'cdbNoLinePanel'", LinearLayout.class);
    target.cdbNoLineView = Utils.findRequiredViewAsType(source, R.id.cdb_no_line, "field 'cdbNoLineView'", BorrowBaseView.class);
    target.cdbLinePanel = Utils.findRequiredViewAsType(source, R.id.cdb_line_panel, "field 'cdbLinePanel'", LinearLayout.class);
    target.cdbLineTypeApple = Utils.findRequiredViewAsType(source, R.id.cdb_line_type_apple, "field 'cdbLineTypeApple'", BorrowBaseView.class);
    target.cdbLineTypeAndroid = Utils.findRequiredViewAsType(source, R.id.cdb_line_type_android, "field 'cdbLineTypeAndroid'", BorrowBaseView.class);
    target.cdbLineTypeTypeC = Utils.findRequiredViewAsType(source, R.id.cdb_line_type_typec, "field 'cdbLineTypeTypeC'", BorrowBaseView.class);
    target.cdbLineTypeClassic = Utils.findRequiredViewAsType(source, R.id.cdb_line_type_classic, "field 'cdbLineTypeClassic'", BorrowBaseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowCDBView target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's fields are null, so it must not be updated again with a non-null bean.
    target.cdbEmptyPanel = null;
    target.cdbNoLinePanel = null;
    target.cdbNoLineView = null;
    target.cdbLinePanel = null;
    target.cdbLineTypeApple = null;
    target.cdbLineTypeAndroid = null;
    target.cdbLineTypeTypeC = null;
    target.cdbLineTypeClassic = null;
  }
}
