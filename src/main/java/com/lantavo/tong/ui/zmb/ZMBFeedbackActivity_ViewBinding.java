/*
 * Binds ZMBFeedbackActivity's title, list, input and "other" radio fields, and routes clicks on
 * the back and confirm views to backClick and commitClick. The constructor finds each view under
 * source and throws if one is absent or of the wrong type. It keeps the two clickable views so
 * unbind can detach their listeners. unbind clears the activity's fields and those listeners, and
 * may succeed only once.
 */
package com.lantavo.tong.ui.zmb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantavo.tong.R;

public class ZMBFeedbackActivity_ViewBinding implements Unbinder {
  private ZMBFeedbackActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View topbarLeftView;

  private View feedbackOkView;

  @UiThread
  public ZMBFeedbackActivity_ViewBinding(final ZMBFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbarTitleTX = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitleTX'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.feedback_listview, "field 'mListView'", ListView.class);
    target.mInputTX = Utils.findRequiredViewAsType(source, R.id.feedback_input, "field 'mInputTX'", EditText.class);
    target.mOtherRB = Utils.findRequiredViewAsType(source, R.id.feedback_rb_other, "field 'mOtherRB'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'backClick'");
    topbarLeftView = view;
    // Debouncing drops rapid repeat taps on back, so one tap leads to one finish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_ok, "method 'commitClick'");
    feedbackOkView = view;
    // Debouncing on confirm means a double tap calls commitClick once; the activity's loading flag
    // separately blocks overlapping requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZMBFeedbackActivity target = this.target;
    // A second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarTitleTX = null;
    target.mListView = null;
    target.mInputTX = null;
    target.mOtherRB = null;

    // Removing the listeners stops later clicks from reaching an unbound activity.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    feedbackOkView.setOnClickListener(null);
    feedbackOkView = null;
  }
}
