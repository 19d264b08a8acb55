package com.avoscloud.leanchatlib.message;

import android.content.Context;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.chat.service.ConversationManager;
import com.avoscloud.leanchatlib.model.ConversationType;
import com.avoscloud.leanchatlib.model.MessageEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The chat connection of the signed-in user: its IM client (login sets the client id, open
 * connects it, close signs it out), the conversations known to it, the unread counts, and what
 * happens to a message or receipt that comes in.
 */
public class ConnectionManager {
    static ConnectionManager instance;
    static volatile String currentConversationId;
    static volatile String selfId;
    static Context appContext;

    AVIMClient imClient;
    ConversationTable unreadCounter;
    final ConversationStore conversationStore;
    final EventBus eventBus = EventBus.getDefault();
    private final ChatManagerAdapter chatManagerAdapter;
    private final MessageReceiver messageReceiver = new MessageReceiver(this);
    private final Map<String, AVIMConversation> conversations = new HashMap<String, AVIMConversation>();
    private final List<ConnectionListener> listeners = new ArrayList<ConnectionListener>();
    private boolean connected;

    static {
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, new MessageHandler());
    }

    private ConnectionManager() {
        ConversationManager manager = ConversationManager.getInstance();
        conversationStore = manager;
        chatManagerAdapter = manager;
        selfId = null;
        currentConversationId = null;
    }

    /** One manager per application (a new start of the application gets a new one). */
    public static synchronized ConnectionManager getInstance() {
        if (instance == null || appContext != AVOSCloud.applicationContext) {
            appContext = AVOSCloud.applicationContext;
            instance = new ConnectionManager();
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    /** The conversation shown on screen (its messages are read at once), or null. */
    public static void setCurrentConversationId(String conversationId) {
        currentConversationId = conversationId;
    }

    public String getSelfId() {
        return selfId;
    }

    /**
     * Binds the chat to a user: another user than before gets his own client, stores and
     * conversations.
     */
    public synchronized void login(String userId) {
        if (userId.equals(selfId) && imClient != null) {
            return;
        }
        selfId = userId;
        imClient = AVIMClient.getInstance(userId);
        if (unreadCounter != null) {
            unreadCounter.close();
        }
        unreadCounter = new ConversationTable(appContext, userId);
        conversations.clear();
        currentConversationId = null;
        connected = false;
        ChatListDao.reset();
        ChatRoomDao.instance = null;
    }

    public void open(final AVIMClientCallback callback) {
        imClient.open(new ToastingClientCallback(this, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                setConnected(e == null);
                if (callback != null) {
                    callback.done(client, e);
                }
            }
        }));
    }

    public void close(final AVIMClientCallback callback) {
        AVIMClient client = imClient;
        if (client == null) {
            if (callback != null) {
                callback.done(null, null);
            }
            return;
        }
        client.close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    setConnected(false);
                }
                if (callback != null) {
                    callback.done(client, e);
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
        for (ConnectionListener listener : new ArrayList<ConnectionListener>(listeners)) {
            listener.onConnectionChanged(connected);
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public synchronized AVIMConversation getConversation(String conversationId) {
        return conversations.get(conversationId);
    }

    public synchronized void putConversation(AVIMConversation conversation) {
        conversations.put(conversation.getConversationId(), conversation);
    }

    /**
     * The one-to-one conversation with another client: the one that exists, or a new one.
     */
    public void fetchUser(String otherClientId, AVIMConversationCreatedCallback callback) {
        if (imClient == null) {
            callback.done(null, new AVIMException(AVIMException.CLIENT_NOT_OPEN, "chat not signed in"));
            return;
        }
        List<String> members = Arrays.asList(otherClientId);
        imClient.getQuery().withMembers(members)
                .whereEqualTo("attr.type", ConversationType.Single.getValue())
                .findInBackground(new SingleConversationQueryCallback(this, callback, members));
    }

    public ConversationStore getConversationStore() {
        return conversationStore;
    }

    public ConversationTable getConversationTable() {
        return unreadCounter;
    }

    public ChatManagerAdapter getChatManagerAdapter() {
        return chatManagerAdapter;
    }

    public ChatManagerAdapter getUserStore() {
        return chatManagerAdapter;
    }

    public ChatManagerAdapter getUserInfoCache() {
        return chatManagerAdapter;
    }

    public MessageReceiver getMessageStore() {
        return messageReceiver;
    }

    public MessageReceiver getMessageReceiver() {
        return messageReceiver;
    }

    /**
     * A message for the signed-in client: counts as unread unless its conversation is on screen,
     * then is recorded off the main thread.
     */
    void handleIncoming(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        putConversation(conversation);
        String convId = message.getConversationId();
        if (!convId.equals(currentConversationId)) {
            unreadCounter.addUnread(convId, unreadCounter.getUnreadCount(convId) + 1);
        }
        new Thread(new IncomingMessageTask(this, message, conversation)).start();
    }

    /** Shows the receipt on an open chat screen and keeps it with the stored message. */
    void handleReceipt(final AVIMTypedMessage message) {
        eventBus.post(new MessageEvent(message, MessageEvent.Type.Receipt));
        final ChatRoomDao dao = ChatRoomDao.getInstance(appContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                dao.updateMessageStatus(message.getConversationId(), message.getMessageId(),
                        message.getMessageStatus().getStatusCode(), Long.toString(message.getReceiptTimestamp()));
            }
        }).start();
    }

    /** Keeps a received message in the chat room database like a sent one. */
    void saveMessage(AVIMTypedMessage message, AVIMConversation conversation) {
        new MessageSaveTask(null, message, conversation).run();
    }
}
