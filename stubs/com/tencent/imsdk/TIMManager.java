/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): login, conversations and message listeners.
 * A small working replacement: messages go through stubs/server (TIMServerLink), no Tencent service. */
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private volatile String loginUser;
    private TIMSdkConfig config;
    Context context;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns true in this stub: the config is only stored and its app id is never checked.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        return true;
    }

    public TIMSdkConfig getSdkConfig() {
        return config;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        TIMServerLink.login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                synchronized (conversations) {
                    if (loginUser != null && !loginUser.equals(identifier)) conversations.clear();
                }
                loginUser = identifier;
                TIMServerLink.startPulling(identifier);
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /**
     * Logs out only locally, with no request to stubs/server: pulling stops, cached conversations
     * are dropped and success is posted to the main thread.
     */
    public void logout(TIMCallBack callback) {
        loginUser = null;
        TIMServerLink.stopPulling();
        synchronized (conversations) {
            conversations.clear();
        }
        if (callback != null) TIMServerLink.deliver(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        if (type == null || peer == null) return null;
        String key = type.name() + ":" + peer;
        synchronized (conversations) {
            TIMConversation c = conversations.get(key);
            if (c == null) {
                c = new TIMConversation(type, peer);
                conversations.put(key, c);
            }
            return c;
        }
    }

    public List<TIMConversation> getConversationList() {
        synchronized (conversations) {
            return new ArrayList<>(conversations.values());
        }
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            return conversations.remove(type.name() + ":" + peer) != null;
        }
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return deleteConversation(type, peer);
    }

    /** Called on the main thread with messages pulled from stubs/server. */
    void dispatch(List<TIMMessage> messages) {
        if (messages.isEmpty()) return;
        for (TIMMessageListener l : listeners) {
            if (l.onNewMessages(new ArrayList<>(messages))) break;
        }
    }
}
