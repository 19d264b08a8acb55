/*
 * Finishes a send started by MessageSender.sendMessageInternal. If the send succeeded and there is
 * a local copy, the file is moved to the cache path named by the message id. Then the listener is
 * told of a failure; on success, the conversation is refreshed in the MessageReceiver, saved to
 * the recent list with call-invite state 0 and stored on a background thread, and only after that
 * is the listener told. With a null listener, none of that bookkeeping runs, only the file move.
 */
package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avoscloud.leanchatlib.utils.ChatFileUtil;
import com.avoscloud.leanchatlib.utils.ChatLogger;

import java.io.File;

class ConversationSendCallback extends AVIMConversationCallback {
    final MessageSender sender;
    final String localPath;
    final AVIMTypedMessage message;
    final MessageSendCallback listener;

    ConversationSendCallback(MessageSender sender, String localCopyPath, AVIMTypedMessage message, MessageSendCallback listener) {
        this.sender = sender;
        this.localPath = localCopyPath;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void done(AVIMException e) {
        if (e == null && localPath != null) {
            File file = new File(localPath);
            // If renameTo fails, the file stays at its temporary path and only a log line records
            // it.
            if (!file.renameTo(new File(ChatFileUtil.getFilePath(message
                .getMessageId())))) {
                ChatLogger.log("move file failed, can't use local cache");
            }
        }
        if (listener != null) {
            if (e != null) {
                listener.onFailure(message, e);
            } else {
                ConnectionManager connectionManager = ConnectionManager.getInstance();
                MessageReceiver messageReceiver = connectionManager.getMessageReceiver();
                messageReceiver.updateConversation(sender.conversation.getConversationId());
                sender.saveRecentConversation(message, sender.conversation, 0);
                sender.sendMessageAsync(message, sender.conversation);
                listener.onSuccess(message);
            }
        }
    }
}
