package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.chat.service.UserCache;
import com.avoscloud.leanchatlib.model.ConversationType;

/**
 * What a one-to-one conversation says about its other member. A title not known yet is "对话".
 */
public class ConversationIdHelper {
    private static final String UNKNOWN_TITLE = "对话";

    /** The first member that is not the signed-in client, or null. */
    public static String getOtherUserId(AVIMConversation conversation) {
        String selfId = ConnectionManager.getInstance().getSelfId();
        for (String member : conversation.getMembers()) {
            if (!member.equals(selfId)) {
                return member;
            }
        }
        return null;
    }

    /** The other member's nickname from the user cache. */
    public static String getTitle(AVIMConversation conversation) {
        AVUser other = UserCache.getUser(getOtherUserId(conversation));
        Object nickName = other == null ? null : other.get("nickName");
        return nickName == null ? UNKNOWN_TITLE : nickName.toString();
    }

    /** The other member's user name from the user cache. */
    public static String getUserTitle(AVIMConversation conversation) {
        AVUser other = UserCache.getUser(getOtherUserId(conversation));
        return other == null || other.getUsername() == null ? UNKNOWN_TITLE : other.getUsername();
    }

    public static ConversationType getConversationType(AVIMConversation conversation) {
        Object type = conversation.getAttribute("type");
        return type instanceof Number ? ConversationType.fromInt(((Number) type).intValue()) : ConversationType.Single;
    }
}
