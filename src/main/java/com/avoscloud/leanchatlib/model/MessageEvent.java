package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * Posted on the EventBus for a message that came in (Come) or a receipt for a sent one (Receipt).
 */
public class MessageEvent {
    public enum Type {
        Come, Receipt
    }

    private final AVIMTypedMessage message;
    private final Type type;

    public MessageEvent(AVIMTypedMessage message, Type type) {
        this.message = message;
        this.type = type;
    }

    public AVIMTypedMessage getMessage() {
        return message;
    }

    public Type getType() {
        return type;
    }
}
