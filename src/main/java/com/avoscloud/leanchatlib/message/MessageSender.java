/*
 * Sends text, image and audio messages into one AVIMConversation. Each send method builds a typed
 * message whose attrs hold a MessageUniqueToken, the MD5 of "message_image_id_" plus the current
 * time in milliseconds, and, for files, a MessageFileUrl holding the source path.
 * sendMessageInternal hands the message to the SDK with a ConversationSendCallback and then calls
 * onStart; on success that callback calls back into saveRecentConversation and sendMessageAsync.
 * sendMessageWithCallback instead takes the caller's listener and a MessageFileSendCallback, which
 * only reports the result.
 */
package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.chat.model.RecentConversation;
import com.avoscloud.chat.service.UserCache;
import com.avoscloud.leanchatlib.utils.ChatFileCopier;
import com.avoscloud.leanchatlib.utils.ChatFileUtil;
import com.avoscloud.leanchatlib.utils.ChatLogger;
import com.avoscloud.leanchatlib.utils.TempIdGenerator;
import com.lantavo.tong.utils.MD5Util;
import com.lantavo.tong.utils.PageManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MessageSender {

    /**
     * setListener replaces this. Setting it to null makes sendMessageInternal skip onStart and
     * makes the success callback skip its bookkeeping.
     */
    private MessageSendCallback listener = new NoopMessageListener(this);

    AVIMConversation conversation;

    private ConnectionManager connectionManager;

    public MessageSender(AVIMConversation conversation) {
        this.conversation = conversation;
        this.connectionManager = ConnectionManager.getInstance();
    }

    private void sendMessageInternal(AVIMTypedMessage message, String localCopyPath, MessageSendCallback listener) {
        // Being disconnected is only logged; the send is still attempted, and any error arrives
        // through the callback.
        if (!connectionManager.isConnected()) {
            ChatLogger.log("im not connect");
        }
        conversation.sendMessage(message, 17, new ConversationSendCallback(this, localCopyPath, message, listener));
        // The check is on the field, while onStart goes to the parameter; the public send methods
        // pass the field, so the two are the same object.
        if (this.listener != null) {
            // a local copy gets a provisional message id derived from the timestamp
            if (localCopyPath != null) {
                message.setMessageId(Long.toString(message.getTimestamp()));
                new File(ChatFileUtil.getFilePath(message.getMessageId()));
            }
            listener.onStart(message);
        }
    }

    /**
     * Starts a new thread for each call to run MessageSaveTask, so this returns at once.
     */
    public void sendMessageAsync(AVIMTypedMessage message, AVIMConversation conversation) {
        new Thread(new MessageSaveTask(this, message, conversation)).start();
    }

    /**
     * Builds the recent-list entry from the message and the other participant's cached AVUser: the
     * avatar from "headImage", the nickname from "nickName", the message summary as last content,
     * unread count and status 0, and the message timestamp as a decimal string. saveConversation
     * stores the entry under the message's conversation id.
     */
    public void saveRecentConversation(AVIMTypedMessage message, AVIMConversation conversation, int callInviteState) {

        final ChatListDao dao = ChatListDao.getInstance(PageManager.getInstance().getApplicationContext());
        RecentConversation recent = new RecentConversation();
        String convId = message.getConversationId();
        String otherUserId = ConversationIdHelper.getOtherUserId(conversation);
        recent.conversationId = message.getConversationId();
        AVUser otherUser = UserCache.getUser(otherUserId);
        recent.headUrl = (String) otherUser.get("headImage");
        recent.nickName = (String) otherUser.get("nickName");
        recent.userName = otherUser.getUsername();
        recent.lastContent = MessageUtils.getSummary(message).toString();
        recent.otherUserId = otherUserId;
        recent.callInviteState = callInviteState;
        recent.status = 0;
        recent.unreadCount = 0;
        recent.lastTime = Long.toString(message.getTimestamp());

        dao.saveConversation(convId, recent);
    }

    /**
     * Unlike the send methods, this calls no onStart and sets no provisional message id; the given
     * listener hears only success or failure.
     */
    public void sendMessageWithCallback(AVIMTypedMessage message, String localCopyPath, MessageSendCallback listener) {
        if (!connectionManager.isConnected()) {
            ChatLogger.log("im not connect");
        }
        conversation.sendMessage(message, 17,
            new MessageFileSendCallback(this, localCopyPath, message, listener));
    }


    public void setListener(MessageSendCallback listener) {
        this.listener = listener;
    }

    public void sendText(String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        Map<String, Object> attrs = new HashMap<String, Object>();
        // Two messages built in the same millisecond get equal tokens.
        String primaryKey = "message_image_id_" + System.currentTimeMillis();
        attrs.put("MessageUniqueToken", MD5Util.parseStrToMd5L32(primaryKey));
        message.setAttrs(attrs);
        message.setText(text);
        sendMessageInternal(message, null, listener);
    }

    public void sendImage(String drawable) {
        // The picture is copied to a path with a temporary id first, the message is built from
        // that copy, and MessageFileUrl keeps the original path.
        String localPath = ChatFileUtil.getFilePath(TempIdGenerator.generateId());
        ChatFileCopier.copy(drawable, localPath);
        try {
            AVIMImageMessage message = new AVIMImageMessage(localPath);
            Map<String, Object> attrs = new HashMap<String, Object>();
            String primaryKey = "message_image_id_" + System.currentTimeMillis();
            attrs.put("MessageUniqueToken", MD5Util.parseStrToMd5L32(primaryKey));
            attrs.put("MessageFileUrl", drawable);
            message.setAttrs(attrs);
            sendMessageInternal(message, localPath, listener);
        } catch (IOException ex) {
            ChatLogger.logThrowable(ex);
        }
    }

    public void sendAudio(String audioPath) {
        try {
            AVIMAudioMessage message = new AVIMAudioMessage(audioPath);
            Map<String, Object> attrs = new HashMap<String, Object>();
            attrs.put("MessageFileUrl", audioPath);
            String primaryKey = "message_image_id_" + System.currentTimeMillis();
            attrs.put("MessageUniqueToken", MD5Util.parseStrToMd5L32(primaryKey));
            message.setAttrs(attrs);
            // The recording's own path is passed as the local copy, so a successful send moves
            // that file to the cache path.
            sendMessageInternal(message, audioPath, listener);
        } catch (IOException ex) {
            ChatLogger.logThrowable(ex);
        }
    }
}
