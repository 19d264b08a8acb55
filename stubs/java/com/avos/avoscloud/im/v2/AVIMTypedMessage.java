// Stand-in for the cloud messaging SDK's typed message (com.avos.avoscloud.im.v2.AVIMTypedMessage):
// a message of one AVIMReservedMessageType with a text and attributes; its content is JSON of
// these fields. Content that is not this type's JSON leaves the typed fields as they are.
package com.avos.avoscloud.im.v2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AVIMTypedMessage extends AVIMMessage {
    private final int messageType;
    protected String text;
    protected Map<String, Object> attrs;

    protected AVIMTypedMessage(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    @Override
    public String getContent() {
        try {
            JSONObject json = new JSONObject();
            json.put("msgType", messageType);
            if (text != null) json.put("text", text);
            if (attrs != null) json.put("attrs", new JSONObject(attrs));
            writeFields(json);
            return json.toString();
        } catch (JSONException e) {
            return text;
        }
    }

    @Override
    public void setContent(String content) {
        if (content == null) return;
        try {
            JSONObject json = new JSONObject(content);
            if (!json.has("msgType") || json.getInt("msgType") != messageType) return;
            text = json.has("text") ? json.getString("text") : null;
            JSONObject a = json.optJSONObject("attrs");
            attrs = null;
            if (a != null) {
                attrs = new HashMap<String, Object>();
                for (Iterator<String> keys = a.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    attrs.put(key, a.get(key));
                }
            }
            readFields(json);
        } catch (JSONException e) {
            // plain text, not this type's JSON: the typed fields stay as they are
        }
    }

    /** The subclass's own fields into / out of the content JSON. */
    protected void writeFields(JSONObject json) throws JSONException {
    }

    protected void readFields(JSONObject json) throws JSONException {
    }

    protected Map<String, Object> attrsOrEmpty() {
        if (attrs == null) attrs = new HashMap<String, Object>();
        return attrs;
    }

    @Override
    protected AVIMMessage copy() {
        AVIMTypedMessage m = (AVIMTypedMessage) super.copy();
        if (attrs != null) m.attrs = new HashMap<String, Object>(attrs);
        return m;
    }
}
