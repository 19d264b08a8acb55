// Stand-in for the cloud messaging SDK's message (com.avos.avoscloud.im.v2.AVIMMessage): content,
// conversation, sender, id, times, direction and delivery status.
package com.avos.avoscloud.im.v2;

public class AVIMMessage implements Cloneable {
    public enum AVIMMessageIOType {
        AVIMMessageIOTypeIn(1), AVIMMessageIOTypeOut(2);

        private final int ioType;

        AVIMMessageIOType(int ioType) {
            this.ioType = ioType;
        }

        public int getIOType() {
            return ioType;
        }

        /** null for an unknown number. */
        public static AVIMMessageIOType getMessageIOType(int ioType) {
            for (AVIMMessageIOType t : values()) {
                if (t.ioType == ioType) return t;
            }
            return null;
        }
    }

    public enum AVIMMessageStatus {
        AVIMMessageStatusNone(0), AVIMMessageStatusSending(1), AVIMMessageStatusSent(2),
        AVIMMessageStatusReceipt(3), AVIMMessageStatusFailed(4);

        private final int statusCode;

        AVIMMessageStatus(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }

        /** null for an unknown number. */
        public static AVIMMessageStatus getMessageStatus(int statusCode) {
            for (AVIMMessageStatus s : values()) {
                if (s.statusCode == statusCode) return s;
            }
            return null;
        }
    }

    String content;
    String conversationId;
    String from;
    String messageId;
    long timestamp;
    long receiptTimestamp;
    AVIMMessageIOType ioType = AVIMMessageIOType.AVIMMessageIOTypeOut;
    AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getReceiptTimestamp() {
        return receiptTimestamp;
    }

    public void setReceiptTimestamp(long receiptTimestamp) {
        this.receiptTimestamp = receiptTimestamp;
    }

    public AVIMMessageIOType getMessageIOType() {
        return ioType;
    }

    public void setMessageIOType(AVIMMessageIOType ioType) {
        this.ioType = ioType;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }

    public void setMessageStatus(AVIMMessageStatus status) {
        this.status = status;
    }

    /** A separate message object of the same class with the same fields (for another client). */
    protected AVIMMessage copy() {
        try {
            return (AVIMMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Called by the message hub just before a send is accepted; file messages keep their file here. */
    protected void prepareToSend(String messageId) throws java.io.IOException {
    }
}
