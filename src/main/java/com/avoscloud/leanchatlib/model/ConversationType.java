package com.avoscloud.leanchatlib.model;

/**
 * The kind of a conversation, kept in its "type" attribute as getValue().
 */
public enum ConversationType {
    Single(0), Group(1);

    private final int value;

    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Single for a value no kind has. */
    public static ConversationType fromInt(int value) {
        for (ConversationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Single;
    }
}
