package com.avoscloud.chat.service.event;

import com.avoscloud.chat.model.MessageRecord;

/**
 * Posted when a text bubble is tapped.
 */
public class TextItemClickEvent {
    public MessageRecord message;
}
