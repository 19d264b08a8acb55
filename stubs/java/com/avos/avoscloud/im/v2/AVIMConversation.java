// Stand-in for the cloud messaging SDK's conversation (com.avos.avoscloud.im.v2.AVIMConversation)
// as one client sees it: members, attributes and name come from the in-process message hub;
// sending and history go through it.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.List;

public class AVIMConversation {
    /** Flag bits of sendMessage: kept in history and queued for members not online. */
    public static final int NONTRANSIENT_MESSAGE_FLAG = 0x01;
    /** Flag bits of sendMessage: the sender gets a receipt when a member has received it. */
    public static final int RECEIPT_MESSAGE_FLAG = 0x10;

    final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        return MessageHub.get().members(conversationId);
    }

    public Object getAttribute(String key) {
        return MessageHub.get().attribute(conversationId, key);
    }

    public String getName() {
        return MessageHub.get().name(conversationId);
    }

    /**
     * Sets sender, conversation, direction Out, status Sending and the send time at once; on the
     * main thread the hub then gives the message its id and status Sent (or Failed) and calls back.
     */
    public void sendMessage(AVIMMessage message, int flags, AVIMConversationCallback callback) {
        MessageHub.get().send(this, message, flags, callback);
    }

    /** The latest limit messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        MessageHub.get().queryMessages(this, null, 0, limit, callback);
    }

    /** Up to limit messages sent before the message msgId (or, not found, before the time), oldest first. */
    public void queryMessages(String msgId, long timestamp, int limit, AVIMMessagesQueryCallback callback) {
        MessageHub.get().queryMessages(this, msgId, timestamp, limit, callback);
    }
}
