// Stand-in for the cloud messaging SDK's client (com.avos.avoscloud.im.v2.AVIMClient): one client
// per id in this process; open/close, conversation creation and queries go to the in-process
// message hub, and every callback comes on the main thread.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {
    private final String clientId;
    boolean open;
    private final Map<String, AVIMConversation> conversations = new HashMap<String, AVIMConversation>();

    AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        return MessageHub.get().client(clientId);
    }

    public String getClientId() {
        return clientId;
    }

    public void open(AVIMClientCallback callback) {
        MessageHub.get().open(this, callback);
    }

    /** callback may be null. */
    public void close(AVIMClientCallback callback) {
        MessageHub.get().close(this, callback);
    }

    /** The creator is always a member; attributes are kept as given (e.g. "type"). */
    public void createConversation(List<String> members, Map<String, Object> attributes, AVIMConversationCreatedCallback callback) {
        MessageHub.get().createConversation(this, members, attributes, callback);
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    /** The same object for an id each time (the conversation need not be known yet). */
    public synchronized AVIMConversation getConversation(String conversationId) {
        AVIMConversation c = conversations.get(conversationId);
        if (c == null) {
            c = new AVIMConversation(this, conversationId);
            conversations.put(conversationId, c);
        }
        return c;
    }
}
