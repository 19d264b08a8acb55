/*
 * Routes typed messages and delivery receipts from the IM SDK to the ConnectionManager singleton,
 * but only for the client whose id matches the manager's selfId.
 */
package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avoscloud.leanchatlib.utils.ChatLogger;

class MessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

    @Override
    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        if (ConnectionManager.instance.getSelfId() == null) {
            ChatLogger.logMessage("selfId is null, please call setupManagerWithUserId ");
        }
        // A null selfId never equals the client id, so after the log above the client is closed
        // and the message is dropped. Any other client that does not match is closed the same way.
        if (client.getClientId().equals(ConnectionManager.instance.getSelfId())) {
            ConnectionManager.instance.handleIncoming(message, conversation, client);
        } else {
            client.close(null);
        }
    }

    @Override
    public void onMessageReceipt(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        if (client.getClientId().equals(ConnectionManager.instance.getSelfId())) {
            ConnectionManager.instance.handleReceipt(message);
        } else {
            client.close(null);
        }
    }
}
