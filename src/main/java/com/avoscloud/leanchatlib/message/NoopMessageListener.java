/*
 * MessageSender's default MessageSendCallback. Every callback is empty, so sends still do their
 * usual bookkeeping, but nothing is notified of start, success or failure.
 */
package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

class NoopMessageListener implements MessageSendCallback {

    final MessageSender sender;

    NoopMessageListener(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void onStart(AVIMTypedMessage message) {
    }

    @Override
    public void onFailure(AVIMTypedMessage message, Exception e) {

    }

    @Override
    public void onSuccess(AVIMTypedMessage message) {

    }
}
