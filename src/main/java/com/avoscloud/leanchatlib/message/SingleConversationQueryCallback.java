/*
 * Finishes a find-or-create lookup for a one-to-one conversation. A query error or a found
 * conversation goes straight to the caller's callback. Only an empty result creates a new
 * conversation with the stored members.
 */
package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avoscloud.leanchatlib.model.ConversationType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SingleConversationQueryCallback extends AVIMConversationQueryCallback {

    final ConnectionManager owner;
    final AVIMConversationCreatedCallback callback;
    final List<String> members;

    SingleConversationQueryCallback(ConnectionManager owner, AVIMConversationCreatedCallback callback, List<String> members) {
        this.owner = owner;
        this.callback = callback;
        this.members = members;
    }

    @Override
    public void done(List<AVIMConversation> list, AVIMException e) {
        if (e != null) {
            callback.done(null, e);
        } else {
            // With several matches the first one is used and the rest are ignored.
            if (list.size() > 0) {
                callback.done(list.get(0), null);
            } else {
                Map<String, Object> attributes = new HashMap<String, Object>();
                // Tags the new conversation with the Single type value. The caller's callback then
                // gets the created conversation or the creation error directly.
                attributes.put("type", ConversationType.Single.getValue());
                owner.imClient.createConversation(members, attributes, callback);
            }
        }
    }
}
