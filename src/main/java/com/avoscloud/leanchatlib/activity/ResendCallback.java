/*
 * Reacts to the outcome of a resend started by MessageActionListener. A failure is only logged,
 * and the start event does nothing.
 */
package com.avoscloud.leanchatlib.activity;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.leanchatlib.message.MessageSendCallback;
import com.avoscloud.leanchatlib.utils.ChatLogger;

class ResendCallback implements MessageSendCallback {
    final MessageActionListener parent;
    
    ResendCallback(MessageActionListener parent){
      this.parent = parent;
    }
    
    @Override
    public void onStart(AVIMTypedMessage t) {
    }
    
    @Override
    public void onFailure(AVIMTypedMessage message,  Exception e) {
      ChatLogger.debug("resend message error");
    }
    
    @Override
    public void onSuccess(AVIMTypedMessage message) {
      ChatLogger.debug("resend message success");
      // The activity updates the message's status and returns a list position; -1 skips replacing
      // the row and scrolling.
      int position = parent.activity.updateMessageStatus(message);
      if (position != -1) {
        MessageRecord record = parent.activity.toChatItem(message);
        parent.activity.messageAdapter.updateMessage(record, position);
        parent.activity.scrollToBottom();
      }
      // Persistence and the record save run whether or not a row position was found.
      parent.activity.persistMessageAsync(message,parent.activity. conversation);
      parent.activity.saveMessageRecord(message,parent.activity.conversation, 0);
    }
  }
