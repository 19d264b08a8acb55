// Stand-in for the cloud messaging SDK's handler for typed messages
// (com.avos.avoscloud.im.v2.AVIMTypedMessageHandler).
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> extends MessageHandler<T> {
}
