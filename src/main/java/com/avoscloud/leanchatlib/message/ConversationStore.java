/*
 * Contract for what the messaging layer needs from the app: raising notifications for incoming
 * messages, looking up a conversation item by id, marking which conversation is on screen, and
 * caching user records by id.
 */
package com.avoscloud.leanchatlib.message;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.leanchatlib.model.ConversationItem;

import java.util.List;

public interface ConversationStore {

    /**
     * 显示在通知栏的信息
     */
    void showNotification(Context context, String selfId, AVIMConversation conversation, AVIMTypedMessage message);

    ConversationItem getConversation(String conversationId);

    /**
     * The conversation is on screen: its messages count as read.
     */
    void setActiveConversation(String conversationId);

    void cacheUsers(List<String> userIds) throws AVException;
}
