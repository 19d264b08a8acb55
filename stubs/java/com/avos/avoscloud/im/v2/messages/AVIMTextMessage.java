// Stand-in for the cloud messaging SDK's text message (com.avos.avoscloud.im.v2.messages.AVIMTextMessage).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

public class AVIMTextMessage extends AVIMTypedMessage {
    public AVIMTextMessage() {
        super(AVIMReservedMessageType.TextMessageType.getType());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrsOrEmpty();
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
