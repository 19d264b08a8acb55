// Part of the stand-in for the cloud messaging SDK (com.avos.avoscloud.im.v2): the in-process
// message service that takes the cloud's place. It keeps clients by id, conversations (ids of hex
// characters) with members, attributes and history, and for each client that is not open the
// messages and receipts waiting for it. A sent message gets an id and the time, and a copy goes to
// every other member's registered handler on the main thread; a receipt goes back when asked for.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.AVIMMessage.AVIMMessageIOType;
import com.avos.avoscloud.im.v2.AVIMMessage.AVIMMessageStatus;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Everything lives in this process's memory, unlike the SDK's cloud service, which stores this
 * data on its servers and reaches other devices. Conversations, history and queued messages are
 * lost when the process ends, and only clients made in this process can take part.
 */
class MessageHub {
    private static final MessageHub INSTANCE = new MessageHub();

    static MessageHub get() {
        return INSTANCE;
    }

    private static class Conv {
        final String id;
        final LinkedHashSet<String> members = new LinkedHashSet<String>();
        final Map<String, Object> attributes = new HashMap<String, Object>();
        String name;
        long lastAt;
        final List<Sent> history = new ArrayList<Sent>();

        Conv(String id) {
            this.id = id;
        }
    }

    /** One accepted message: the hub's copy, and the sender's own object for its receipt. */
    private static class Sent {
        final String conversationId;
        final AVIMMessage kept;
        final AVIMMessage original;
        final boolean receipt;
        boolean receiptDone;

        Sent(String conversationId, AVIMMessage kept, AVIMMessage original, boolean receipt) {
            this.conversationId = conversationId;
            this.kept = kept;
            this.original = original;
            this.receipt = receipt;
        }
    }

    private static class Pending {
        final Sent sent;
        final boolean isReceipt;

        Pending(Sent sent, boolean isReceipt) {
            this.sent = sent;
            this.isReceipt = isReceipt;
        }
    }

    private final Map<String, AVIMClient> clients = new HashMap<String, AVIMClient>();
    private final Map<String, Conv> convs = new LinkedHashMap<String, Conv>();
    private final Map<String, List<Pending>> waiting = new HashMap<String, List<Pending>>();
    private long seq;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static AVIMException notOpen(AVIMClient c) {
        return new AVIMException(AVIMException.CLIENT_NOT_OPEN, "client " + c.getClientId() + " is not open");
    }

    private String newId() {
        return String.format("%013x%011x", System.currentTimeMillis(), ++seq);
    }

    synchronized AVIMClient client(String clientId) {
        AVIMClient c = clients.get(clientId);
        if (c == null) {
            c = new AVIMClient(clientId);
            clients.put(clientId, c);
        }
        return c;
    }

    /**
     * Opening always succeeds and needs no network, unlike the SDK, whose open can report a
     * connection error.
     */
    void open(final AVIMClient c, final AVIMClientCallback callback) {
        final List<Pending> queued;
        synchronized (this) {
            c.open = true;
            queued = waiting.remove(c.getClientId());
        }
        post(() -> {
            if (callback != null) callback.done(c, null);
            if (queued != null) {
                for (Pending p : queued) deliver(c.getClientId(), p);
            }
        });
    }

    void close(final AVIMClient c, final AVIMClientCallback callback) {
        synchronized (this) {
            c.open = false;
        }
        if (callback != null) post(() -> callback.done(c, null));
    }

    void createConversation(final AVIMClient c, List<String> members, Map<String, Object> attributes,
                            final AVIMConversationCreatedCallback callback) {
        String id = null;
        AVIMException error = null;
        synchronized (this) {
            if (!c.open) {
                error = notOpen(c);
            } else {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                Conv conv = new Conv(id);
                conv.members.add(c.getClientId());
                if (members != null) conv.members.addAll(members);
                if (attributes != null) conv.attributes.putAll(attributes);
                conv.lastAt = System.currentTimeMillis();
                convs.put(id, conv);
            }
        }
        final AVIMConversation result = id == null ? null : c.getConversation(id);
        final AVIMException e = error;
        post(() -> callback.done(result, e));
    }

    synchronized List<String> members(String conversationId) {
        Conv conv = convs.get(conversationId);
        return conv == null ? new ArrayList<String>() : new ArrayList<String>(conv.members);
    }

    synchronized Object attribute(String conversationId, String key) {
        Conv conv = convs.get(conversationId);
        return conv == null ? null : conv.attributes.get(key);
    }

    synchronized String name(String conversationId) {
        Conv conv = convs.get(conversationId);
        return conv == null ? null : conv.name;
    }

    void query(final AVIMConversationQuery q, final AVIMConversationQueryCallback callback) {
        final List<AVIMConversation> found = new ArrayList<AVIMConversation>();
        AVIMException error = null;
        synchronized (this) {
            if (!q.client.open) {
                error = notOpen(q.client);
            } else {
                List<Conv> matches = new ArrayList<Conv>();
                for (Conv conv : convs.values()) {
                    if (matches(conv, q)) matches.add(conv);
                }
                Collections.sort(matches, new Comparator<Conv>() {
                    @Override
                    public int compare(Conv a, Conv b) {
                        return Long.compare(b.lastAt, a.lastAt);
                    }
                });
                for (Conv conv : matches) {
                    if (found.size() >= q.limit) break;
                    found.add(q.client.getConversation(conv.id));
                }
            }
        }
        final AVIMException e = error;
        post(() -> callback.done(e == null ? found : null, e));
    }

    private static boolean matches(Conv conv, AVIMConversationQuery q) {
        if (q.exactMembers != null) {
            HashSet<String> wanted = new HashSet<String>(q.exactMembers);
            wanted.add(q.client.getClientId());
            if (!wanted.equals(new HashSet<String>(conv.members))) return false;
        }
        if (q.someMembers != null && !conv.members.containsAll(q.someMembers)) return false;
        for (Map.Entry<String, Object> e : q.equalTo.entrySet()) {
            String key = e.getKey();
            Object have;
            if (key.equals("objectId")) {
                have = conv.id;
            } else if (key.equals("name")) {
                have = conv.name;
            } else {
                have = conv.attributes.get(key.startsWith("attr.") ? key.substring(5) : key);
            }
            if (!same(have, e.getValue())) return false;
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    void send(AVIMConversation conversation, final AVIMMessage message, final int flags,
              final AVIMConversationCallback callback) {
        final AVIMClient sender = conversation.client;
        final String convId = conversation.getConversationId();
        message.conversationId = convId;
        message.from = sender.getClientId();
        message.ioType = AVIMMessageIOType.AVIMMessageIOTypeOut;
        message.status = AVIMMessageStatus.AVIMMessageStatusSending;
        message.timestamp = System.currentTimeMillis();
        post(() -> accept(sender, convId, message, flags, callback));
    }

    /** On the main thread: the cloud's acceptance of a sent message, then delivery to the others. */
    private void accept(AVIMClient sender, String convId, AVIMMessage message, int flags,
                        AVIMConversationCallback callback) {
        AVIMException error = null;
        Sent sent = null;
        List<String> others = new ArrayList<String>();
        synchronized (this) {
            Conv conv = convs.get(convId);
            if (!sender.open) {
                error = notOpen(sender);
            } else if (conv == null) {
                error = new AVIMException(AVIMException.CONVERSATION_NOT_FOUND, "no conversation " + convId);
            } else if (!conv.members.contains(sender.getClientId())) {
                error = new AVIMException(AVIMException.NOT_A_MEMBER, sender.getClientId() + " is not in " + convId);
            } else {
                String id = newId();
                try {
                    message.prepareToSend(id);
                    message.messageId = id;
                    message.timestamp = System.currentTimeMillis();
                    message.status = AVIMMessageStatus.AVIMMessageStatusSent;
                    sent = new Sent(convId, message.copy(), message, (flags & AVIMConversation.RECEIPT_MESSAGE_FLAG) != 0);
                    boolean kept = (flags & AVIMConversation.NONTRANSIENT_MESSAGE_FLAG) != 0;
                    if (kept) conv.history.add(sent);
                    conv.lastAt = message.timestamp;
                    for (String member : conv.members) {
                        if (member.equals(sender.getClientId())) continue;
                        AVIMClient other = clients.get(member);
                        if (other != null && other.open) {
                            others.add(member);
                        } else if (kept) {
                            queue(member, new Pending(sent, false));
                        }
                    }
                } catch (IOException e) {
                    error = new AVIMException(AVIMException.FILE_NOT_READABLE, "file not sent: " + e.getMessage());
                }
            }
        }
        if (error != null) {
            message.status = AVIMMessageStatus.AVIMMessageStatusFailed;
        }
        if (callback != null) callback.done(error);
        for (final String member : others) {
            final Pending p = new Pending(sent, false);
            post(() -> deliver(member, p));
        }
    }

    private synchronized void queue(String clientId, Pending p) {
        List<Pending> list = waiting.get(clientId);
        if (list == null) {
            list = new ArrayList<Pending>();
            waiting.put(clientId, list);
        }
        list.add(p);
    }

    /** On the main thread: hands a message (or a receipt) to the client's handlers, or queues it. */
    private void deliver(String clientId, Pending p) {
        AVIMClient to;
        synchronized (this) {
            to = clients.get(clientId);
            if (to == null || !to.open) {
                queue(clientId, p);
                return;
            }
        }
        Sent s = p.sent;
        AVIMConversation conversation = to.getConversation(s.conversationId);
        if (p.isReceipt) {
            AVIMMessageManager.dispatchReceipt(s.original, conversation, to);
            return;
        }
        AVIMMessage copy = s.kept.copy();
        copy.ioType = AVIMMessageIOType.AVIMMessageIOTypeIn;
        copy.status = AVIMMessageStatus.AVIMMessageStatusSent;
        AVIMMessageManager.dispatchMessage(copy, conversation, to);
        if (s.receipt) {
            synchronized (this) {
                if (s.receiptDone) return;
                s.receiptDone = true;
            }
            long now = System.currentTimeMillis();
            s.kept.receiptTimestamp = now;
            s.kept.status = AVIMMessageStatus.AVIMMessageStatusReceipt;
            s.original.receiptTimestamp = now;
            s.original.status = AVIMMessageStatus.AVIMMessageStatusReceipt;
            deliver(s.original.getFrom(), new Pending(s, true));
        }
    }

    void queryMessages(AVIMConversation conversation, String beforeId, long beforeTime, int limit,
                       final AVIMMessagesQueryCallback callback) {
        final List<AVIMMessage> out = new ArrayList<AVIMMessage>();
        AVIMException error = null;
        AVIMClient c = conversation.client;
        synchronized (this) {
            Conv conv = convs.get(conversation.getConversationId());
            if (!c.open) {
                error = notOpen(c);
            } else if (conv == null) {
                error = new AVIMException(AVIMException.CONVERSATION_NOT_FOUND, "no conversation " + conversation.getConversationId());
            } else {
                int end = conv.history.size();
                if (beforeId != null || beforeTime > 0) {
                    int byId = -1, byTime = 0;
                    for (int i = 0; i < conv.history.size(); i++) {
                        AVIMMessage m = conv.history.get(i).kept;
                        if (m.messageId.equals(beforeId)) byId = i;
                        if (m.timestamp < beforeTime) byTime = i + 1;
                    }
                    end = byId >= 0 ? byId : byTime;
                }
                for (int i = Math.max(0, end - limit); i < end; i++) {
                    AVIMMessage m = conv.history.get(i).kept.copy();
                    m.ioType = m.from.equals(c.getClientId())
                            ? AVIMMessageIOType.AVIMMessageIOTypeOut : AVIMMessageIOType.AVIMMessageIOTypeIn;
                    out.add(m);
                }
            }
        }
        final AVIMException e = error;
        post(() -> callback.done(e == null ? out : null, e));
    }
}
