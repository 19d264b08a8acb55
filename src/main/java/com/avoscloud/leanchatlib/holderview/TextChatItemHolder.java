/*
 * Chat row holder for plain text messages. findViews adds a text view to the content area, gives
 * the whole content layout a bubble background for the side, and attaches a tap handler that posts
 * the bound message on the event bus. bindMessage sets the raw text, but only for records of text
 * type.
 */
package com.avoscloud.leanchatlib.holderview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avoscloud.chat.model.MessageRecord;
import com.lantavo.tong.R;

public class TextChatItemHolder extends ChatItemHolder {
  protected TextView textView;

  public TextChatItemHolder(Context context, View itemView, boolean isLeft) {
    super(context, itemView, isLeft);
    findViews(context, itemView, isLeft);
  }

  @Override
  public void findViews(Context context, View itemView, boolean isLeft) {
    super.findViews(context, itemView, isLeft);
    contentLayout.addView(View.inflate(context, R.layout.chat_item_text_holder, null));
    textView = (TextView) itemView.findViewById(R.id.text);
    // Here the bubble background is set on contentLayout itself; the image and audio holders set
    // it on their inner view instead.
    contentLayout.setBackgroundResource(
        isLeft ? R.drawable.chat_left_bg_selector : R.drawable.chat_right_bg_selector);
    textView.setOnClickListener(new TextClickListener(this));
  }

  @Override
  public void bindMessage(MessageRecord message, int position, Context context) {
    super.bindMessage(message, position, context);
    if (AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType()) == AVIMReservedMessageType.TextMessageType) {
        // Shows the text unformatted; the team holder's plain mode runs text through
        // ChatTextFormatter instead.
        textView.setText(message.getText());
    }
  }
}
