/* Stand-in for the Umeng push SDK (com.umeng.message): the real SDK needs Umeng servers and native libs; here registration never completes, no message arrives and tags/aliases are kept nowhere. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    /** No device token is ever issued here. */
    public String getRegistrationId() {
        return "";
    }

    public void setPushCheck(boolean check) {
    }

    public void setPushIntentServiceClass(Class<?> cls) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    /** Registration needs the Umeng servers: it never completes, so the callback is not called. */
    public void register(IUmengRegisterCallback callback) {
    }

    public void onAppStart() {
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        if (callback != null) callback.onMessage(false, "no push server");
    }
}
