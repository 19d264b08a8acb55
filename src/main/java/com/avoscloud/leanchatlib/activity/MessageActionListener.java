/*
 * Handles actions on a shown chat message: resending its record through the activity's sender, and
 * opening a resource page for the sender of a tapped avatar.
 */
package com.avoscloud.leanchatlib.activity;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.leanchatlib.holderview.IMessageActionListener;

 class MessageActionListener implements IMessageActionListener{
  final ChatActivity activity;
  
   MessageActionListener(ChatActivity activity){
    this.activity = activity;
  }
  
   @Override
  public void onResendClick(MessageRecord item) {
    // The record is turned back into a typed message and sent with its stored content;
    // ResendCallback updates the list and storage on success.
    AVIMTypedMessage message = activity.toAVIMMessage(item);
    String resendMessageContent = item.getContent();
    // 重发
      activity.messageSender.sendMessageWithCallback(message,resendMessageContent, new ResendCallback(this));
  }
  
  @Override
  public void onAvatarClick(MessageRecord item) {
    
    // Every "leancloud" substring is removed from the sender client id before the page loads. For
    // example, "leancloud42" becomes "42".
    activity.selfUserName = item.getSenderClientId().replace("leancloud", "");

    activity.loadResourcePage(true);
    
  }
}
