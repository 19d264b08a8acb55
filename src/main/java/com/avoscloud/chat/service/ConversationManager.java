/*
 * Implements the chat library's store and adapter interfaces on a lazily created singleton. The
 * conversation list is built from ChatListDao rows, filtered and counted through the
 * ConnectionManager's conversation table when there is one, and sorted newest first. An incoming
 * message becomes a system notification that opens ChatRoomActivity on that conversation. User
 * lookups go to UserCache, which answers only for users already fetched by cacheUsers or
 * cacheUserInfo, so the fetch has to happen off the main thread before names can be read.
 */
package com.avoscloud.chat.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.chat.model.RecentConversation;
import com.avoscloud.chat.model.Room;
import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.avoscloud.leanchatlib.message.ChatListDao;
import com.avoscloud.leanchatlib.message.ChatManagerAdapter;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.avoscloud.leanchatlib.message.ConversationIdHelper;
import com.avoscloud.leanchatlib.message.ConversationStore;
import com.avoscloud.leanchatlib.message.ConversationTable;
import com.avoscloud.leanchatlib.message.MessageUtils;
import com.avoscloud.leanchatlib.model.ConversationItem;
import com.avoscloud.leanchatlib.model.UserData;
import com.avoscloud.leanchatlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app's side of the chat: the conversation list, notifications for messages that come in,
 * and the users the chat shows (from UserCache).
 */
public class ConversationManager implements ConversationStore, ChatManagerAdapter {
    private static final String CHANNEL_ID = "chat";
    /**
     * Created on the first getInstance call; the synchronized accessor keeps two threads from
     * creating two instances.
     */
    private static ConversationManager instance;

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /**
     * The signed-in user's recent conversations that are not hidden, newest first, with the
     * unread counts of the conversation table.
     */
    public List<Room> getConversations() {
        // The table can be null; then no row is hidden and each row keeps the unread count stored
        // in its DAO row.
        ConversationTable table = ConnectionManager.getInstance().getConversationTable();
        List<Room> rooms = new ArrayList<Room>();
        for (RecentConversation recent : ChatListDao.getInstance(ConnectionManager.getContext()).getAllConversations()) {
            if (table != null && table.isHidden(recent.conversationId)) {
                continue;
            }
            rooms.add(new Room(recent, table != null ? table.getUnreadCount(recent.conversationId) : recent.unreadCount));
        }
        Collections.sort(rooms, new Comparator<Room>() {
            @Override
            public int compare(Room a, Room b) {
                // The arguments are swapped (b before a) so larger times, the newer conversations,
                // come first.
                return Long.compare(time(b), time(a));
            }
        });
        return rooms;
    }

    /**
     * Parses the row's lastTime; a null or non-numeric time counts as 0 and so sorts last. For
     * example "1700000000000" gives that number, while "" gives 0.
     */
    private static long time(Room room) {
        try {
            return Long.parseLong(room.getTime());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void showNotification(Context context, String selfId, AVIMConversation conversation, AVIMTypedMessage message) {
        String otherId = ConversationIdHelper.getOtherUserId(conversation);
        AVUser other = UserCache.getUser(otherId);
        // If the other user has not been fetched into UserCache yet, the title and the user-name
        // extra are empty strings, not null.
        String nickName = other == null || other.get("nickName") == null ? "" : other.get("nickName").toString();
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conv_other_user_id", otherId);
        intent.putExtra("conv_nick_name", nickName);
        intent.putExtra("conv_user_name", other == null || other.getUsername() == null ? "" : other.getUsername());
        intent.putExtra("message_activity_convid", conversation.getConversationId());
        // The conversation id's hashCode is both the PendingIntent request code and the
        // notification id, so a second message in the same conversation replaces the earlier
        // notification and updates its intent instead of adding a new one.
        PendingIntent pending = PendingIntent.getActivity(context, conversation.getConversationId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating an existing channel again with the
        // same values has no effect, so this can run for every message.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(com.avoscloud.leanchatlib.R.string.chat_newMessage), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(nickName)
                .setContentText(MessageUtils.getSummary(message))
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(conversation.getConversationId().hashCode(), builder.build());
    }

    @Override
    public ConversationItem getConversation(String conversationId) {
        ConversationTable table = ConnectionManager.getInstance().getConversationTable();
        // Without a table the unread count is 0.
        return new ConversationItem(ConnectionManager.getInstance().getConversation(conversationId),
                table == null ? 0 : table.getUnreadCount(conversationId));
    }

    @Override
    public void setActiveConversation(String conversationId) {
        ConversationTable table = ConnectionManager.getInstance().getConversationTable();
        // Opening a conversation clears its unread count; without a table nothing is recorded.
        if (table != null) {
            table.clearUnread(conversationId);
        }
    }

    @Override
    public void cacheUsers(List<String> userIds) throws AVException {
        // A network fetch through UserCache, so it must run off the main thread; ids already
        // cached are skipped.
        UserCache.cacheUsers(userIds);
    }

    @Override
    public UserData getUserInfo(String userId) {
        // The same lookup as getUser: null for a user who has not been fetched yet.
        return getUser(userId);
    }

    @Override
    public UserInfo getUser(String userId) {
        AVUser user = UserCache.getUser(userId);
        return user == null ? null : new UserInfo(user);
    }

    @Override
    public void cacheUserInfo(List<String> userIds) throws Exception {
        // Same as cacheUsers; BaseMessageTask calls this from its background thread.
        UserCache.cacheUsers(userIds);
    }
}
