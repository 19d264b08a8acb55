package com.avoscloud.chat.model;

/**
 * A row of the chat room conversation table: the conversation, the other member and the own user.
 */
public class ConversationRecord {
    public String convId;
    public String otherUserId;
    public String userId;
}
