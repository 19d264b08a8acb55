/*
 * Inserts the name chosen from a mention suggestion list into the chat input in place of the
 * current selection, then puts the cursor after it.
 */
package com.avoscloud.leanchatlib.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;

class MentionClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;
    
    MentionClickListener(ChatActivity activity){
      this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      
      // The cast requires the adapter to hold String items.
      String name = (String) parent.getAdapter().getItem(position);
      // The start is read before setText replaces the content. For example, start 3 with the name
      // "bob" puts the cursor at 6.
      int startPos = activity.inputEditText.getSelectionStart();
      
      StringBuffer sb = new StringBuffer(activity.inputEditText.getText());
      sb.replace(activity.inputEditText.getSelectionStart(), activity.inputEditText.getSelectionEnd(), name);
      activity.inputEditText.setText(sb.toString());
      
      Editable etext = activity.inputEditText.getText();
      // The cursor is moved only if the new text is Spannable.
      if (etext instanceof Spannable) {
          Selection.setSelection((Spannable)etext, startPos + name.length());
      }
      
    }
  }
