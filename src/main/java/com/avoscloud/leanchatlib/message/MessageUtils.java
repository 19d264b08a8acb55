/*
 * Static helpers for chat messages: local file paths from ids, display names from the chat manager
 * adapter, a check of whether a record is from the current client, and a notification summary for
 * each reserved message type.
 */
package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.leanchatlib.R;
import com.avoscloud.leanchatlib.model.UserData;
import com.avoscloud.leanchatlib.utils.ChatFileUtil;

import java.util.List;

public class MessageUtils {

  /**
   * getMessageKey(m) and encodeString(m.getMessageId()) give the same ChatFileUtil path;
   * MessageLoadTask uses the latter to find audio files.
   */
  public static String getMessageKey(AVIMTypedMessage message) {
    return ChatFileUtil.getFilePath(message.getMessageId());
  }
  
  public static String encodeString(String content){
    return ChatFileUtil.getFilePath(content);
  }

  /**
   * Names are joined with commas and no spaces, and each falls back to the raw id. For example,
   * ids a and b give "nameA,b" when only a has a profile.
   */
  public static String joinDisplayNames(List<String> userIds) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < userIds.size(); i++) {
      String id = userIds.get(i);
      if (i != 0) {
        builder.append(",");
      }
      builder.append(getDisplayName(id));
    }
    return builder.toString();
  }

  public static String getDisplayName(String userId) {
    UserData ud = ConnectionManager.getInstance().getChatManagerAdapter()
        .getUserInfo(userId);
    if (ud != null) {
      return ud.getDisplayName();
    } else {
      return userId;
    }
  }

  /**
   * A record with a null sender is never counted as the client's own; otherwise the sender is
   * compared with ConnectionManager's self id.
   */
  public static boolean isMine(MessageRecord record) {
    String selfId = ConnectionManager.getInstance().getSelfId();
    return (record.getFrom() != null) && record.getFrom()
        .equals(selfId);
  }

  /**
   * Notification summary. Text goes through ChatTextFormatter, and image and audio give a bracketed
   * label. Location gives the bracketed label followed by its text. Any other reserved type gives
   * null.
   */
  public static CharSequence getSummary(AVIMTypedMessage msg) {
    // Only the location case assigns content; every other matched case returns at once.
    CharSequence content = null;
    AVIMReservedMessageType type = AVIMReservedMessageType.getAVIMReservedMessageType(msg.getMessageType());
    switch (type) {
      case TextMessageType:
        // The text and location casts require the message class to match its reserved type.
        AVIMTextMessage msgText = (AVIMTextMessage) msg;
        return ChatTextFormatter.format(ConnectionManager.getContext(), msgText.getText());
      case ImageMessageType:
        return wrapBracket(ConnectionManager.getContext().getString(R.string.chat_notify_image));
      case LocationMessageType:
        AVIMLocationMessage locMsg = (AVIMLocationMessage) msg;
        String text = locMsg.getText();
        // A null location text becomes empty, so the summary is just the bracketed label.
        if (text == null) {
          text = "";
        }
        content = wrapBracket(ConnectionManager.getContext().getString(R.string.chat_notify_location)) + text;
        break;
      case AudioMessageType:
        return wrapBracket(ConnectionManager.getContext().getString(R.string.chat_notify_audio));
    }
    return content;
  }

  private static String wrapBracket(String content) {
    // For example, "x" becomes "[x]".
    return String.format("[%s]", content);
  }
  
}
