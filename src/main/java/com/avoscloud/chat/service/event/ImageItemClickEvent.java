package com.avoscloud.chat.service.event;

import com.avoscloud.chat.model.MessageRecord;

/**
 * Posted when an image bubble is tapped.
 */
public class ImageItemClickEvent {
    public MessageRecord message;
}
