/*
 * Chat row holder for team messages, in one of two modes fixed at construction. The plain mode
 * shows formatted text in a side-specific bubble. The bulletin mode parses the record text into a
 * ChatTeamMessageBean and shows either a bulletin card or a single HTML text line. Unlike the
 * other holders, the constructor resolves the views and also binds the given message. Card buttons
 * get URL or tag listeners, and recharge jumps are throttled through the per-holder flags and the
 * static timestamps.
 */
package com.avoscloud.leanchatlib.holderview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.leanchatlib.message.ChatTextFormatter;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.network.bean.waiflist.BulletinModul;
import com.lantavo.tong.network.bean.waiflist.ChatTeamMessageBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.utils.ImageLoaderManager;

public class TeamMessageChatItemHolder extends ChatItemHolder {
  protected TextView textView;
  public boolean isLeftSide;
  protected boolean isBulletin;

  public LinearLayout bulletinLayout;
  public ImageView bulletinImage;
  public LinearLayout contentLayout2;
  public TextView bulletinContent;
  public TextView bulletinTitle;
  public LinearLayout buttonLayout;
  public LinearLayout button2Layout;
  public Button button1;
  public Button button2;
  public TextView messageText;
  /**
   * Starts true. Cleared after this holder's first recharge jump; from then on, taps are throttled
   * against lastRechargeJumpTime.
   */
  public boolean canJumpRecharge;
  public boolean canJumpDetail;
  public boolean canJumpOther;
  /**
   * These static timestamps are shared by every holder instance, not kept per row.
   */
  public static long lastBulletinJumpTime;
  public static long lastOtherJumpTime;
  public static long lastRechargeJumpTime;

  public TeamMessageChatItemHolder(Context context, MessageRecord message, int position,
      View convertView, boolean selfIsLeft, boolean isBulletin2) {
    super(context, convertView, selfIsLeft);
    canJumpRecharge = true;
    canJumpDetail = true;
    canJumpOther = true;
    // Must be set before findViews below, which branches on it; the base constructor never calls
    // findViews, so the order holds.
    this.isBulletin = isBulletin2;
    this.isLeftSide = selfIsLeft;
    findViews(context, convertView, selfIsLeft);
    // Binding in the constructor means a new holder already shows the given message.
    bindMessage(message, position, context);
  }

  @Override
  public void findViews(Context context, View itemView, boolean isLeft) {
    super.findViews(context, itemView, isLeft);
    // Bulletin rows use views already present in the item layout and add nothing to contentLayout.
    // textView stays null in this mode, and bindMessage only writes to it when isBulletin is
    // false.
    if (isBulletin) {
      bottomLayout.setVisibility(View.VISIBLE);
      bulletinLayout = (LinearLayout) itemView.findViewById(R.id.bulletin_layout);
      contentLayout2 = (LinearLayout) itemView.findViewById(R.id.layout_content2);
      buttonLayout = (LinearLayout) itemView.findViewById(R.id.layout_button1);
      button2Layout = (LinearLayout) itemView.findViewById(R.id.layout_button2);
      button1 = (Button) itemView.findViewById(R.id.button1);
      button2 = (Button) itemView.findViewById(R.id.button2);
      bulletinImage = (ImageView) itemView.findViewById(R.id.bulletin_image);
      bulletinContent = (TextView) itemView.findViewById(R.id.bulletin_content);
      bulletinTitle = (TextView) itemView.findViewById(R.id.bulletin_title);
      messageText = (TextView) itemView.findViewById(R.id.message_text);
    } else if (isLeft) {
      contentLayout.addView(View.inflate(context, R.layout.chat_item_team_text_holder, null));
      textView = (TextView) itemView.findViewById(R.id.team_text);
    } else {
      contentLayout.addView(
          View.inflate(context, R.layout.chat_item_team_text_holder_right, null));
      textView = (TextView) itemView.findViewById(R.id.team_text_right);
    }
  }

  @Override
  public void bindMessage(MessageRecord message, int position, Context context) {
    super.bindMessage(message, position, context);
    if (AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType()) == AVIMReservedMessageType.TextMessageType) {
      String messageString = message.getText();
      if (isBulletin) {
        // The record's text is the serialized bean; the result is dereferenced on the next lines.
        final ChatTeamMessageBean msg =
            BaseParser.getInstance().parser(messageString, ChatTeamMessageBean.class);
        final BulletinModul bulletin = msg.getBulletin();
        int messageType = (int) msg.getMessageType();
        // The card appears only for message type 2 with a bulletin type from 1 to 4. For example,
        // type 2 with bulletin type 3 shows the card, type 2 with bulletin type 5 shows the
        // upgrade text, and type 1 always shows the HTML message whatever the bulletin.
        if ((bulletin != null) && bulletin.getBulletinType() > 0 && bulletin.getBulletinType() <= 4 && messageType == 2) {
          showBulletin(bulletin, context);
        } else if (messageType == 1) {
          // Each branch sets both messageText and bulletinLayout, so a row shows exactly one of
          // them.
          messageText.setVisibility(View.VISIBLE);
          bulletinLayout.setVisibility(View.GONE);
          messageText.setText(Html.fromHtml(msg.getMessage()));
          // LinkMovementMethod makes links in the HTML text tappable.
          messageText.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (bulletin != null && bulletin.getBulletinType() > 4) {
          // Bulletin types newer than this client understands
          messageText.setVisibility(View.VISIBLE);
          bulletinLayout.setVisibility(View.GONE);
          messageText.setText("请升级至最新版本查看该消息");
        } else {
          messageText.setVisibility(View.VISIBLE);
          bulletinLayout.setVisibility(View.GONE);
          messageText.setText(Html.fromHtml(msg.getMessage()));
          messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
      } else {
          // Formats using the connection's context rather than the one passed to bindMessage.
          CharSequence spannable = ChatTextFormatter.format(ConnectionManager.getContext(), message.getText());
          textView.setText(spannable);
      }
    }
  }

  /**
   * Fills the bulletin card. The title/content block is hidden only when both strings are empty;
   * otherwise each part is shown or hidden separately.
   */
  void showBulletin(final BulletinModul bulletin, final Context context) {
    messageText.setVisibility(View.GONE);
    bulletinLayout.setVisibility(View.VISIBLE);
    bulletinImage.setVisibility(View.VISIBLE);
    if (bulletin.getContent().equals("") && bulletin.getTitle().equals("")) {
      contentLayout2.setVisibility(View.GONE);
    } else {
      contentLayout2.setVisibility(View.VISIBLE);
      if (!bulletin.getContent().equals("")) {
        bulletinContent.setText(bulletin.getContent());
        bulletinContent.setVisibility(View.VISIBLE);
      } else {
        bulletinContent.setVisibility(View.GONE);
      }
      if (!bulletin.getTitle().equals("")) {
        bulletinTitle.setText(bulletin.getTitle());
        bulletinTitle.setVisibility(View.VISIBLE);
      } else {
        bulletinTitle.setVisibility(View.GONE);
      }
    }
    // The whole button row is hidden only when both labels are empty. If just one is empty, only
    // that button, or the second button's layout, is hidden.
    if (bulletin.getButton1Text().equals("") && bulletin.getButton2Text().equals("")) {
      buttonLayout.setVisibility(View.GONE);
    } else {
      buttonLayout.setVisibility(View.VISIBLE);
      if (bulletin.getButton1Text() != null && !bulletin.getButton1Text().equals("")) {
        button1.setText(bulletin.getButton1Text());
        // A non-empty URL takes priority over the tag. With no URL and a tag of 0, the button
        // shows its text but this bind attaches no listener.
        if (bulletin.getClickButton1Url() != null && !bulletin.getClickButton1Url().equals("")) {
          button1.setOnClickListener(new BulletinButton1ClickListener(this, bulletin, context));
        } else if (bulletin.getClickButton1Tag() != 0) {
          button1.setOnClickListener(new BulletinButton1JumpListener(this, bulletin, context));
        }
      } else {
        button1.setVisibility(View.GONE);
      }
      if (bulletin.getButton2Text() != null && !bulletin.getButton2Text().equals("")) {
        button2.setText(bulletin.getButton2Text());
        if (bulletin.getClickButton2Url() != null && !bulletin.getClickButton2Url().equals("")) {
          button2.setOnClickListener(new BulletinButton2ClickListener(this, bulletin, context));
        } else if (bulletin.getClickButton2Tag() != 0) {
          button2.setOnClickListener(new BulletinButton2JumpListener(this, bulletin, context));
        }
      } else {
        button2Layout.setVisibility(View.GONE);
      }
    }
    // The click listener is attached only when an image URL exists; the image view was already
    // made visible above either way.
    if (!bulletin.getImageUrl().equals("")) {
      ImageLoaderManager.getInstance().displayImageForHeadIcon(bulletin.getImageUrl(), bulletinImage,
          TongApplication.mW_DP_Screen);
      bulletinImage.setOnClickListener(new BulletinImageClickListener(this, bulletin, context));
    }
  }
}
