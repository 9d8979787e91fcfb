/*
 * Runs on the main thread after SystemChannelActivity has parsed a message with extras: it reports
 * the click, as an app launch, to the callback of every registered push channel, then finishes the
 * activity.
 */
package app.push.umeng;

import java.util.Map;

import org.json.JSONObject;

import app.log2.Logger;
import base.sdk.core.third.common.push.CallbackRegistry;
import base.sdk.core.third.common.push.PushChannel;
import third.push.um.SystemChannelActivity;

public final class NotifyCallbackTask implements Runnable {

    public final SystemChannelActivity activity;

    public NotifyCallbackTask(SystemChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SystemChannelActivity activity = this.activity;
        JSONObject json = activity.message.getRaw();
        Logger logger = CallbackRegistry.logger;
        // One throwing callback ends the loop, so channels after it are not notified, but the
        // activity is still finished below.
        try {
            // 通知所有已注册推送通道的回调
            for (Map.Entry<String, PushChannel> entry : CallbackRegistry.channels.entrySet()) {
                entry.getValue().mCallback.onPushMessageClick(json, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
