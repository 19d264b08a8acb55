/*
 * Copies one RecentConversation row into the fields the conversation list reads, taking the unread
 * count as a separate argument so the caller can choose where that count comes from.
 */
package com.avoscloud.chat.model;

/**
 * One row of the conversation list screen.
 */
public class Room {
    public String conversationId;
    public String otherUserId;
    public String userName;
    public String nickName;
    String avatarUrl;
    String time;
    String lastContent;
    int type;
    int unreadCount;

    /**
     * The unreadCount argument is used instead of recent.unreadCount; ConversationManager passes
     * the conversation table's count when it has a table.
     */
    public Room(RecentConversation recent, int unreadCount) {
        conversationId = recent.conversationId;
        otherUserId = recent.otherUserId;
        userName = recent.userName;
        nickName = recent.nickName;
        avatarUrl = recent.headUrl;
        // The time stays the decimal string of epoch milliseconds; ConversationManager parses it
        // only to sort the list.
        time = recent.lastTime;
        lastContent = recent.lastContent;
        type = recent.listType;
        this.unreadCount = unreadCount;
    }

    public int getType() {
        return type;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDisplayName() {
        return nickName;
    }

    public String getTime() {
        return time;
    }

    /**
     * The last message's summary; for the team row it is the team message's JSON.
     */
    public String getTeamJson() {
        return lastContent;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
