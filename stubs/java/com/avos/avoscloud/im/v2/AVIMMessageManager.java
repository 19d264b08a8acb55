// Stand-in for the cloud messaging SDK's handler registry (com.avos.avoscloud.im.v2.AVIMMessageManager):
// a message or receipt goes to every handler registered for its class or a superclass of it, or
// to the default handler when there is none.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVIMMessageManager {
    private static final Map<Class<?>, Set<MessageHandler<?>>> handlers = new LinkedHashMap<Class<?>, Set<MessageHandler<?>>>();
    private static MessageHandler<?> defaultHandler;

    public static synchronized void registerDefaultMessageHandler(MessageHandler<?> handler) {
        defaultHandler = handler;
    }

    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
        Set<MessageHandler<?>> set = handlers.get(clazz);
        if (set == null) {
            set = new LinkedHashSet<MessageHandler<?>>();
            handlers.put(clazz, set);
        }
        set.add(handler);
    }

    public static synchronized void unregisterMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
        Set<MessageHandler<?>> set = handlers.get(clazz);
        if (set != null) set.remove(handler);
    }

    @SuppressWarnings("unchecked")
    private static synchronized List<MessageHandler<AVIMMessage>> handlersFor(AVIMMessage message) {
        List<MessageHandler<AVIMMessage>> out = new ArrayList<MessageHandler<AVIMMessage>>();
        for (Map.Entry<Class<?>, Set<MessageHandler<?>>> e : handlers.entrySet()) {
            if (e.getKey().isInstance(message)) {
                for (MessageHandler<?> h : e.getValue()) out.add((MessageHandler<AVIMMessage>) h);
            }
        }
        if (out.isEmpty() && defaultHandler != null) out.add((MessageHandler<AVIMMessage>) defaultHandler);
        return out;
    }

    static void dispatchMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        for (MessageHandler<AVIMMessage> h : handlersFor(message)) h.onMessage(message, conversation, client);
    }

    static void dispatchReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        for (MessageHandler<AVIMMessage> h : handlersFor(message)) h.onMessageReceipt(message, conversation, client);
    }
}
