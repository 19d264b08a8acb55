/*
 * Base holder for one chat row. A subclass constructor calls findViews to resolve the left- or
 * right-side views, and bindMessage then fills in the time, name, avatar and send-status
 * indicators from a MessageRecord. Name and avatar come from the user-info cache; on a cache miss
 * the record's own nickname and avatar are shown, and a background task caches the sender. Avatar
 * and failed-icon taps reach the listener set by setMessageListener. Each bind also passes the
 * message id to the message store.
 */
package com.avoscloud.leanchatlib.holderview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.chat.util.DateUtils;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.lantavo.tong.R;
import com.lantavo.tong.utils.ImageLoaderManager;

public class ChatItemHolder {
  /**
   * The most recently bound record; the image, text and cache-task classes read it when they run,
   * not when they are created.
   */
  public MessageRecord message;
  public ImageView avatarView;
  public TextView timeView;
  public TextView nameView;
  public LinearLayout contentLayout;
  public LinearLayout bottomLayout;
  public FrameLayout sendingFrame;
  public ProgressBar sendingProgress;
  public TextView readReceiptView;
  public ImageView failedIcon;
  /**
   * May be null; the avatar and resend listeners check it on each tap.
   */
  public MessageActionListener listener;
  public boolean isLeft;

  /**
   * Only the side is stored here; every view field stays null until a subclass calls findViews.
   */
  public ChatItemHolder(Context context, View itemView, boolean isLeft) {
    this.isLeft = isLeft;
  }

  private void bindAvatarClick(View view, final MessageRecord message) {
    view.setOnClickListener(new AvatarClickListener(this, message));
  }

  /**
   * Must run before bindMessage. Left and right rows use separate view IDs inside the same item
   * view.
   */
  public void findViews(Context context, View itemView, boolean isLeft) {
    if (isLeft) {
      avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
      timeView = (TextView) itemView.findViewById(R.id.tv_time);
      nameView = (TextView) itemView.findViewById(R.id.tv_name);
      contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_content);
      sendingFrame = (FrameLayout) itemView.findViewById(R.id.layout_sending);
      readReceiptView = (TextView) itemView.findViewById(R.id.tv_read_receipt);
      sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
      failedIcon = (ImageView) itemView.findViewById(R.id.iv_failed);
      bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_layout);
    } else {
      avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar_right);
      timeView = (TextView) itemView.findViewById(R.id.tv_time_right);
      nameView = (TextView) itemView.findViewById(R.id.tv_name_right);
      contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_content_right);
      sendingFrame = (FrameLayout) itemView.findViewById(R.id.layout_sending_right);
      sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending_right);
      failedIcon = (ImageView) itemView.findViewById(R.id.iv_failed_right);
      readReceiptView = (TextView) itemView.findViewById(R.id.tv_read_receipt_right);
      bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_layout_right);
    }
  }

  public void bindResendClick(ImageView imageView, final MessageRecord message) {
    imageView.setOnClickListener(new ResendClickListener(this, message));
  }

  public void bindMessage(MessageRecord message, int position, Context context) {
    this.message = message;
    // The timestamp string is parsed as a long, so a non-numeric value throws
    // NumberFormatException before anything else is bound.
    timeView.setText(DateUtils.formatTime(Long.parseLong(message.getTimestamp())));
    UserInfo conversation = ConnectionManager.getInstance().getUserInfoCache().getUser(message.getFromPeerId());
    if (conversation == null) {
      (new MarkReadTask(this)).execute();
      final String ownerId = message.getNickname();
      String url = message.getAvatarUrl();
      nameView.setText(ownerId);
      ImageLoaderManager.getInstance().displayImageForHeadIcon(url, avatarView, 45);
    } else {
      String ownerId = conversation.getNickname();
      String url = conversation.getAvatarUrl();
      // An empty cached nickname falls back to the record's nickname. An empty cached avatar URL
      // falls back to the cached fallback avatar.
      if (!ownerId.equals("")) {
        nameView.setText(conversation.getNickname());
      } else {
        nameView.setText(message.getNickname());
      }
      if (url.equals("")) {
        ImageLoaderManager.getInstance().displayImageForHeadIcon(conversation.getFallbackAvatarUrl(), avatarView, 45);
      } else {
        ImageLoaderManager.getInstance().displayImageForHeadIcon(url, avatarView, 45);
      }
    }
    // Listeners are rebound on every bind, so a reused row reports the message it currently shows.
    bindResendClick(failedIcon, message);
    bindAvatarClick(avatarView, message);
    // getMessageStatus returns null for any code outside 0–4, and a switch on a null enum throws
    // NullPointerException.
    switch (AVIMMessageStatus.getMessageStatus(message.getStatus())) {
      case AVIMMessageStatusFailed:
        sendingFrame.setVisibility(View.VISIBLE);
        sendingProgress.setVisibility(View.GONE);
        readReceiptView.setVisibility(View.GONE);
        failedIcon.setVisibility(View.VISIBLE);
        break;
      // The net effect for Sent is a visible frame with the spinner, read receipt and failed icon
      // all hidden.
      case AVIMMessageStatusSent:
        sendingFrame.setVisibility(View.VISIBLE);
        sendingProgress.setVisibility(View.GONE);
        readReceiptView.setVisibility(View.VISIBLE);
        readReceiptView.setVisibility(View.GONE);
        failedIcon.setVisibility(View.GONE);
        break;
      case AVIMMessageStatusSending:
        sendingFrame.setVisibility(View.VISIBLE);
        sendingProgress.setVisibility(View.VISIBLE);
        readReceiptView.setVisibility(View.GONE);
        failedIcon.setVisibility(View.GONE);
        break;
      // These statuses hide the whole frame and leave its children as the last bind set them;
      // nothing inside shows while the frame is gone.
      case AVIMMessageStatusNone:
      case AVIMMessageStatusReceipt:
        sendingFrame.setVisibility(View.GONE);
        break;
      default:
        break;
    }
    // Runs on every bind, including repeat binds of the same message.
    ConnectionManager.getInstance().getMessageStore().updateMessage(message.getMessageId());
  }

  public void setMessageListener(MessageActionListener listener) {
    this.listener = listener;
  }

  /**
   * Maps stored integer status codes to enum values, for example 2 to Sent; the codes match the
   * constructor arguments.
   */
  public enum AVIMMessageStatus {
     AVIMMessageStatusNone(0), AVIMMessageStatusSending(1), AVIMMessageStatusSent(2), AVIMMessageStatusReceipt(3), AVIMMessageStatusFailed(4);

      int statusCode;

      private AVIMMessageStatus(int code) {
          this.statusCode = code;
      }

      /**
       * Returns null for unknown codes, for example 7, and callers switching on the result must
       * allow for that.
       */
      public static AVIMMessageStatus getMessageStatus(int code) {
        AVIMMessageStatus status = null;
          switch (code) {
              case 0:
              status = AVIMMessageStatusNone;
                break;
              case 1:
              status = AVIMMessageStatusSending;
                break;
              case 2:
              status = AVIMMessageStatusSent;
                break;
              case 3:
              status = AVIMMessageStatusReceipt;
                break;
              case 4:
              status = AVIMMessageStatusFailed;
                break;
              default:
                break;
          }
          return status;
      }

      public int getStatusCode() {
          return this.statusCode;
      }
  }
}
