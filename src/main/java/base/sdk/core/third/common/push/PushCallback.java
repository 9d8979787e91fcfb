package base.sdk.core.third.common.push;

import android.app.Notification;

import org.json.JSONObject;

/**
 * The app's side of a push channel: clicks on a notification, messages that arrive and the
 * registration result.
 */
public abstract class PushCallback {

    /** A notification was clicked; onEnter tells whether the app is being opened by it. */
    public abstract void onPushMessageClick(JSONObject data, boolean onEnter);

    /** A message arrived; returns the notification to show, built from the default one. */
    public abstract Notification onMessageReceived(JSONObject data, Notification builder);

    /** Registration ended; on success the device token, otherwise the error code. */
    public abstract void onPushRegister(boolean isSuccess, String deviceToken);
}
