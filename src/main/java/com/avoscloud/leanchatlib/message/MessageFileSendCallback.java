/*
 * Finishes a send started by MessageSender.sendMessageWithCallback. If the send succeeded and
 * there is a local path, the file is moved to the cache path keyed by the message id, and then the
 * outcome is passed to the listener. Unlike ConversationSendCallback, it neither updates the
 * recent-conversation list nor stores the message, and a null listener is simply skipped.
 */
package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avoscloud.leanchatlib.utils.ChatFileUtil;
import com.avoscloud.leanchatlib.utils.ChatLogger;

import java.io.File;

class MessageFileSendCallback extends AVIMConversationCallback {
    final MessageSender sender;
    final String localPath;
    final AVIMTypedMessage message;
    final MessageSendCallback listener;

    MessageFileSendCallback(MessageSender sender, String localCopyPath, AVIMTypedMessage message, MessageSendCallback listener) {
        this.sender = sender;
        this.localPath = localCopyPath;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void done(AVIMException e) {
        if (e == null && localPath != null) {
            File file = new File(localPath);
            // A failed rename leaves the file where it was; the send still counts as a success.
            if (!file.renameTo(new File(ChatFileUtil.getFilePath(message
                .getMessageId())))) {
                ChatLogger.log("move file failed, can't use local cache");
            }
        }
        if (listener != null) {
            if (e != null) {
                listener.onFailure(message, e);
            } else {
                listener.onSuccess(message);
            }
        }
    }
}
