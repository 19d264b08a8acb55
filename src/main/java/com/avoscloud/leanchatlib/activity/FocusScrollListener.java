/*
 * Scrolls ChatActivity's message list to the bottom when the watched view gains focus; losing
 * focus does nothing.
 */
package com.avoscloud.leanchatlib.activity;

import android.view.View;

class FocusScrollListener implements View.OnFocusChangeListener {
    final ChatActivity activity;
    
    FocusScrollListener(ChatActivity activity){
      this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
        activity.scrollToBottom();
      }
    }
}
