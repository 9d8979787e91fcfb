/* Stand-in for the Umeng push SDK (com.umeng.message): the real SDK needs Umeng servers and native libs; here registration never completes, no message arrives and tags/aliases are kept nowhere. */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return new NotificationCompat.Builder(context, "10")
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .build();
    }
}
