/*
 * Handles notification clicks for the push SDK by recording each click with UTrack, then telling
 * the app's PushCallback on the main thread: false for a custom action, true for an app launch.
 */
package app.push.umeng;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import base.sdk.core.third.common.push.PushCallback;

public final class ClickHandler extends UmengNotificationClickHandler {

    /**
     * Bound to the main looper, so the posted click tasks run on the UI thread whatever thread the
     * SDK calls from.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final PushCallback callback;

    public ClickHandler(@NonNull Context context, @NonNull PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        UTrack.getInstance(context).trackMsgClick(msg);
        handler.post(new CustomClickTask(this, msg));
    }

    /**
     * super is not called, so the base class's own launch handling is replaced by the callback
     * task.
     */
    @Override
    public void launchApp(Context context, UMessage msg) {
        UTrack.getInstance(context).trackMsgClick(msg);
        handler.post(new LaunchClickTask(this, msg));
    }
}
