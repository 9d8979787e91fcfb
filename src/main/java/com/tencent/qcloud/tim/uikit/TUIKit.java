/*
 * Keeps chat state in static fields. init saves the application context, starts the IM SDK and
 * registers DISPATCHER. dispatch passes each message of a batch to every registered
 * ChatManagerKit. It also groups the messages by conversation peer in arrival order, hands each
 * group to the listeners stored under that peer id, then refreshes the conversation list once.
 * login and logout only pass the SDK result to an optional callback.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.IMMessageListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the chat kit: starts the IM SDK, signs in, and hands each batch of new messages to the open chats
 * (their managers and the listeners registered for a conversation id) and to the conversation list.
 */
public class TUIKit {
    private static Context appContext;
    /**
     * Guarded by its own monitor. A peer's entry is removed when its last listener goes, so no
     * stored list is empty.
     */
    private static final Map<String, List<IMMessageListener>> LISTENERS = new LinkedHashMap<>();
    /**
     * Copy-on-write, so dispatch iterates a snapshot while registerChatManager adds entries.
     */
    private static final List<ChatManagerKit> CHAT_MANAGERS = new CopyOnWriteArrayList<>();
    /**
     * Held in one field so that the remove and the add in init get the same listener object.
     */
    private static final TIMMessageListener DISPATCHER = TUIKit::dispatch;

    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        appContext = context.getApplicationContext();
        TIMManager.getInstance().init(appContext, configs.getSdkConfig());
        // Removing first means a repeated init leaves exactly one registration.
        TIMManager.getInstance().removeMessageListener(DISPATCHER);
        TIMManager.getInstance().addMessageListener(DISPATCHER);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Errors carry the module name TUIKit; a null callback is skipped.
                if (callback != null) callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(null);
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(null);
            }
        });
    }

    /** Listens to the new messages of one conversation (a user's or a group's id). */
    public static void addMessageListener(String id, IMMessageListener listener) {
        synchronized (LISTENERS) {
            List<IMMessageListener> list = LISTENERS.get(id);
            if (list == null) {
                list = new ArrayList<>();
                LISTENERS.put(id, list);
            }
            // A listener is stored once per id but may also be registered under other ids.
            if (!list.contains(listener)) list.add(listener);
        }
    }

    public static void removeMessageListener(String id, IMMessageListener listener) {
        synchronized (LISTENERS) {
            List<IMMessageListener> list = LISTENERS.get(id);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) LISTENERS.remove(id);
            }
        }
    }

    public static void registerChatManager(ChatManagerKit kit) {
        if (!CHAT_MANAGERS.contains(kit)) CHAT_MANAGERS.add(kit);
    }

    private static boolean dispatch(List<TIMMessage> msgs) {
        Map<String, List<TIMMessage>> byPeer = new LinkedHashMap<>();
        for (TIMMessage m : msgs) {
            TIMConversation c = m.getConversation();
            // Messages without a conversation reach neither the managers nor the listeners.
            if (c == null) continue;
            // Each manager gets messages one at a time, before any conversation listener sees the
            // batch.
            for (ChatManagerKit kit : CHAT_MANAGERS) kit.onReceiveMessage(c, m);
            List<TIMMessage> list = byPeer.get(c.getPeer());
            if (list == null) {
                list = new ArrayList<>();
                byPeer.put(c.getPeer(), list);
            }
            list.add(m);
        }
        for (Map.Entry<String, List<TIMMessage>> e : byPeer.entrySet()) {
            List<IMMessageListener> targets;
            synchronized (LISTENERS) {
                List<IMMessageListener> list = LISTENERS.get(e.getKey());
                // The list is copied under the lock and the listeners are called outside it, so a
                // listener may add or remove listeners without changing this loop.
                targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            // Each listener gets its own copy of the group, so changes one listener makes to its
            // list do not reach the next.
            for (IMMessageListener l : targets) l.onNewMessages(new ArrayList<>(e.getValue()));
        }
        // The conversation list refreshes once per batch, even when every message was skipped.
        ConversationManagerKit.getInstance().onRefreshConversation();
        return false;
    }
}
