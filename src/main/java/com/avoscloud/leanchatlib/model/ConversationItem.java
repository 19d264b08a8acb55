package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.im.v2.AVIMConversation;

/**
 * A known conversation with its unread count.
 */
public class ConversationItem {
    public AVIMConversation conversation;
    public int unreadCount;

    public ConversationItem(AVIMConversation conversation, int unreadCount) {
        this.conversation = conversation;
        this.unreadCount = unreadCount;
    }
}
