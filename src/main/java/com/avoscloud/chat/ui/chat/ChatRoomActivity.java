package com.avoscloud.chat.ui.chat;

import com.avoscloud.leanchatlib.activity.ChatActivity;

/**
 * The app's chat screen, opened with the other user's extras: conv_other_user_id,
 * conv_user_name, conv_nick_name, and message_activity_convid (the stored conversation) or
 * conv_user_send_content (a first message to send).
 */
public class ChatRoomActivity extends ChatActivity {
}
