package com.avoscloud.leanchatlib.message;

/**
 * Keeps the conversation table in step with the messages: a conversation with a new message is
 * shown again, and a message shown in the open conversation has been read.
 */
public class MessageReceiver {
    private final ConnectionManager owner;

    MessageReceiver(ConnectionManager owner) {
        this.owner = owner;
    }

    public void updateConversation(String convId) {
        ConversationTable table = owner.getConversationTable();
        if (table != null && table.isHidden(convId)) {
            table.setHidden(convId, 0);
        }
    }

    public void updateMessage(String messageId) {
        ConversationTable table = owner.getConversationTable();
        String open = ConnectionManager.currentConversationId;
        if (table != null && open != null && table.getUnreadCount(open) > 0) {
            table.clearUnread(open);
        }
    }
}
