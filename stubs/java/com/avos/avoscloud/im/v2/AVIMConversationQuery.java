// Stand-in for the cloud messaging SDK's conversation query
// (com.avos.avoscloud.im.v2.AVIMConversationQuery), answered by the in-process message hub.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversationQuery {
    final AVIMClient client;
    List<String> exactMembers;
    List<String> someMembers;
    final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();
    int limit = 10;

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    /** Conversations whose members are exactly these plus the asking client. */
    public AVIMConversationQuery withMembers(List<String> members) {
        exactMembers = new ArrayList<String>(members);
        return this;
    }

    /** Conversations that have at least these members. */
    public AVIMConversationQuery containsMembers(List<String> members) {
        someMembers = new ArrayList<String>(members);
        return this;
    }

    /** key "objectId" (the conversation id), "name", or "attr.NAME" / "NAME" for an attribute. */
    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public AVIMConversationQuery setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /** Newest activity first. */
    public void findInBackground(AVIMConversationQueryCallback callback) {
        MessageHub.get().query(this, callback);
    }
}
