// Stand-in for the cloud messaging SDK's message handler base (com.avos.avoscloud.im.v2.MessageHandler):
// told of each message that reaches a client of this process, and of each receipt for a sent one.
package com.avos.avoscloud.im.v2;

public abstract class MessageHandler<T extends AVIMMessage> {
    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }

    public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
