package com.avoscloud.chat.model;

import com.avoscloud.leanchatlib.utils.ChatFileUtil;

/**
 * One chat message as the list shows it and the chat room database stores it. Times are epoch
 * milliseconds kept as decimal strings.
 */
public class MessageRecord {
    public String conversationId;
    public String content;
    public String from;
    public String messageId;
    public String timestamp;
    public String receiptTimestamp;
    public String audioUrl;
    public String imageUrl;
    public String text;
    public String latitude;
    public String longitude;
    public String avatar;
    public String nickName;
    public String userName;
    public String userId;
    // Records read back from the database have no token (""); a resent text keeps its row's token.
    public String uniqueToken = "";
    public String fileUrl;
    public int ioType;
    public int status;
    public int messageType;

    public String getConversationId() {
        return conversationId;
    }

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public String getFromPeerId() {
        return from;
    }

    public String getSenderClientId() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getReceiptTimestamp() {
        return receiptTimestamp;
    }

    public void setReceiptTimestamp(String receiptTimestamp) {
        this.receiptTimestamp = receiptTimestamp;
    }

    public String getText() {
        return text;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickname() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public String getUniqueToken() {
        return uniqueToken;
    }

    public int getIoType() {
        return ioType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * The local file of an image or voice message is named after the message id.
     */
    public String getFileName() {
        return messageId;
    }

    public String getFilePath() {
        return ChatFileUtil.getFilePath(getFileName());
    }
}
