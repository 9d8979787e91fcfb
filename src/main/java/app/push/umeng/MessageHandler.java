/*
 * Intercepts incoming push messages. A custom message is only recorded as clicked, through a task
 * posted to the main thread. A notification message gets the SDK's default notification, and
 * whatever the app's PushCallback returns for it is handed back to the SDK.
 */
package app.push.umeng;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import base.sdk.core.third.common.push.PushCallback;

public final class MessageHandler extends UmengMessageHandler {

    public static final String TAG = "s.a.a.m";

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final PushCallback callback;

    public MessageHandler(@NonNull Context context, @NonNull PushCallback callback) {
        super();
        this.callback = callback;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "10");
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        mainHandler.post(new TrackClickTask(context, msg));
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        Log.e(TAG, "onMessage()------>receiver");
		Notification notification = super.getNotification(context, msg);
		// The SDK builds the default notification first, so the callback receives a ready
		// notification together with the raw payload and decides what is returned.
		return callback.onMessageReceived(msg.getRaw(), notification);
    }
}
