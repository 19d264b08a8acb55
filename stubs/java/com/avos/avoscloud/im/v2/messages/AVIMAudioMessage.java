// Stand-in for the cloud messaging SDK's voice message (com.avos.avoscloud.im.v2.messages.AVIMAudioMessage).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

import java.io.IOException;

public class AVIMAudioMessage extends AVIMFileMessage {
    public AVIMAudioMessage(String localPath) throws IOException {
        super(AVIMReservedMessageType.AudioMessageType.getType(), localPath);
    }
}
