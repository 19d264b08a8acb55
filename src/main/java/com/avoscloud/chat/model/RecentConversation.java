package com.avoscloud.chat.model;

/**
 * A row of the recent conversation list (ChatListDao). listType 1 is the team row, 2 likes,
 * 3 replies, 0 a chat; lastTime is epoch milliseconds as a decimal string.
 */
public class RecentConversation {
    public String conversationId;
    public String headUrl;
    public String lastContent;
    public String lastTime;
    public String nickName;
    public String otherUserId;
    public String userName;
    public int unreadCount;
    public int isDeleted;
    public int listType;
    public int messageType;
    public int msgType;
    public int callInviteState;
    public int status;
}
