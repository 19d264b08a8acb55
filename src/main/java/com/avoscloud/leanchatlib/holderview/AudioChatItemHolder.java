/*
 * Chat row holder for audio messages. The base constructor only stores the side, so this
 * constructor then calls findViews, which resolves the shared views and adds a play button to the
 * content area with a bubble background for that side. bindMessage does the shared binding first.
 * For audio-typed records only, it then points the button at the encoded local file name and
 * starts a download when both the URL and the file name are present.
 */
package com.avoscloud.leanchatlib.holderview;

import android.content.Context;
import android.view.View;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.leanchatlib.message.MessageUtils;
import com.avoscloud.leanchatlib.view.PlayButton;
import com.lantavo.tong.R;

public class AudioChatItemHolder extends ChatItemHolder {
  protected PlayButton playButton;

  public AudioChatItemHolder(Context context, View itemView, boolean isLeft) {
    super(context, itemView, isLeft);
    // Views are resolved here and not in the base constructor, so playButton is only usable once
    // this call returns.
    findViews(context, itemView, isLeft);
  }

  @Override
  public void findViews(Context context, View itemView, boolean isLeft) {
    super.findViews(context, itemView, isLeft);
    // The layout is appended to contentLayout, so the super call above must run first to assign
    // contentLayout.
    contentLayout.addView(View.inflate(context, R.layout.chat_item_audio_holder, null));
    playButton = (PlayButton) itemView.findViewById(R.id.play_button);
    if (isLeft) {
      playButton.setBackgroundResource(R.drawable.chat_left_bg_selector);
    } else {
      playButton.setBackgroundResource(R.drawable.chat_right_bg_selector);
    }
  }

  @Override
  public void bindMessage(MessageRecord message, int position, Context context) {
    super.bindMessage(message, position, context);
    if (AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType()) == AVIMReservedMessageType.AudioMessageType) {
      // The side comes from message ownership, not from the holder's isLeft field.
      playButton.setLeftSide(!MessageUtils.isMine(message));
      playButton.setPath(MessageUtils.encodeString(message.getFileName()));
      if (message.getAudioUrl() != null && message.getFileName() != null) {
        // The download target is the same encoded name given to setPath, so the button refers to
        // the file this call saves.
        com.avoscloud.leanchatlib.utils.FileDownloader.download(message.getAudioUrl(), MessageUtils.encodeString(message.getFileName()));
      }
    }
  }
}
