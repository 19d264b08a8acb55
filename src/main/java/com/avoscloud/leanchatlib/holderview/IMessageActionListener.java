package com.avoscloud.leanchatlib.holderview;

/**
 * What the chat screen does for a tap on a bubble's resend or avatar (see MessageActionListener).
 */
public interface IMessageActionListener extends MessageActionListener {
}
