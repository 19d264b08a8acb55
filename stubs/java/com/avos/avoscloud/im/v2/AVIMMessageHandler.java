// Stand-in for the cloud messaging SDK's handler for any message (com.avos.avoscloud.im.v2.AVIMMessageHandler).
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler extends MessageHandler<AVIMMessage> {
}
