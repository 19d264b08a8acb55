package com.avoscloud.leanchatlib.activity;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.leanchatlib.message.MessageSendCallback;

/**
 * Shows a message being sent: a row when it starts, then its state (and its id and time) once the
 * send is done or has failed.
 */
class ChatSendCallback implements MessageSendCallback {
    final ChatActivity activity;

    ChatSendCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(AVIMTypedMessage message) {
        activity.messageAdapter.addItem(activity.toChatItem(message));
        activity.scrollToBottom();
    }

    @Override
    public void onSuccess(AVIMTypedMessage message) {
        updateRow(message);
        activity.scrollToBottom();
    }

    @Override
    public void onFailure(AVIMTypedMessage message, Exception e) {
        updateRow(message);
    }

    private void updateRow(AVIMTypedMessage message) {
        int position = activity.updateMessageStatus(message);
        if (position != -1) {
            activity.messageAdapter.updateMessage(activity.toChatItem(message), position);
        }
    }
}
