/*
 * Handles one incoming typed message. It builds a RecentConversation summary from the sender's
 * cached user record and writes it to the chat list store. It then saves the message through the
 * owning ConnectionManager, posts a Come MessageEvent on the owner's event bus and pings the
 * handler channel for the push count. Last, it raises a notification unless the message belongs to
 * the conversation that is currently open. The owner supplies the unread counter, event bus and
 * conversation store that all tasks share.
 */
package com.avoscloud.leanchatlib.message;

import android.os.Message;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.chat.model.RecentConversation;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.lantavo.tong.network.bean.waiflist.systemArgsGetBean;
import com.lantavo.tong.utils.HandlerManager;
import com.lantavo.tong.utils.SharedPreferencesUtil;
import com.lantavo.tong.utils.UConstants;

import java.util.ArrayList;
import java.util.List;

class IncomingMessageTask implements Runnable {

    final AVIMTypedMessage message;
    final AVIMConversation conversation;
    final ConnectionManager owner;

    IncomingMessageTask(final ConnectionManager owner, AVIMTypedMessage message, AVIMConversation conversation) {
        this.owner = owner;
        this.message = message;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        // The count is read before the summary is built, so the stored unreadCount is whatever the
        // counter holds at this moment.
        int unreadCount = owner.unreadCounter.getUnreadCount(message.getConversationId());
        String otherId = ConversationIdHelper.getOtherUserId(conversation);
        systemArgsGetBean systemArgsGetBe = (systemArgsGetBean) SharedPreferencesUtil.getInstance().getSerializable("keySystemArgsGetBean");
        // An empty string means no system args are stored, and the client-id check below then
        // never matches.
        String laidianTeamLeancloudClientId = "";
        if(systemArgsGetBe!=null){
            laidianTeamLeancloudClientId = systemArgsGetBe.getLaidianTeamLeancloudClientId();
        }
        List<String> members = new ArrayList<String>();
        members.add(otherId);
        ChatListDao chatListDao = ChatListDao.getInstance(ConnectionManager.appContext);
        String conversationId = message.getConversationId();
        RecentConversation lastMsg = new RecentConversation();
        try {
            // The other user is cached first so that getUser can return it. An AVException here
            // skips saving the summary, but the message save, event and notification after the
            // catch still run.
            com.avoscloud.chat.service.UserCache.cacheUsers(new ArrayList<String>(members));
            AVUser user = com.avoscloud.chat.service.UserCache.getUser(otherId);
            lastMsg.headUrl = (String) user.get("headImage");
            lastMsg.nickName = (String) user.get("nickName");
            lastMsg.userName = user.getUsername();
            lastMsg.lastContent = MessageUtils.getSummary(message).toString();
            lastMsg.lastTime = Long.toString(message.getTimestamp());
            lastMsg.conversationId = message.getConversationId();
            lastMsg.otherUserId = otherId;
            lastMsg.unreadCount = unreadCount;
            lastMsg.listType = 0;
            lastMsg.isDeleted = 0;
            // When the other party's id equals the configured client id, the row is saved keyed by
            // that user and not by the conversation id.
            if (!laidianTeamLeancloudClientId.equals("") && laidianTeamLeancloudClientId.equals(otherId)){//如果私聊对方是客服团队账号
                chatListDao.saveByOtherUser(laidianTeamLeancloudClientId,lastMsg);
            }else {
                chatListDao.saveConversation(conversationId,lastMsg);
            }
        } catch (AVException e1) {
            e1.printStackTrace();
        }
        owner.saveMessage(message, conversation);
        MessageEvent event = new MessageEvent(message, MessageEvent.Type.Come);
        owner.eventBus.post(event);
        HandlerManager.getInstance().sendMessage(UConstants.kPushMessageCountReturn, new Message());
        // 弹出 notification
        if (ConnectionManager.currentConversationId == null || !ConnectionManager.currentConversationId.equals(message.getConversationId())) {
            owner.conversationStore.showNotification(ConnectionManager.appContext, ConnectionManager.selfId, conversation, message);
        }
    }
}
