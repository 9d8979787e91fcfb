/*
 * Tracks one upload's state through flags and a progress value, guarded by a 30-second inactivity
 * timer on the main looper. Each prepare, start, progress or session event pushes the timer back.
 * Success, error and cancel remove the timer and clear the registered callbacks, and only success
 * passes its URL and path to them. cancel() runs onCanceled2 only while cancelled is false, and
 * onPrepare2 or onStart2 reset that flag.
 */
package h.d.a.d0.upload;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.prilanor.android.data.Cancelable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.log2.Logger;

/**
 * 上传监听器
 */
public abstract class UploadListener implements Cancelable {

    public final Logger logcat = new Logger(UploadListener.class.getSimpleName(), null);

    public String sessionId;

    public final List<UploadCallbackBase> callbacks;

    public boolean started;
    public boolean completed;
    public boolean cancelled;
    public boolean failed;
    public double progress;

    public final Handler handler;

    public final Runnable timeoutTask;

    public boolean timeoutEnabled = false;

    public UploadListener() {
        logcat.active = false;
        // Each listener starts with a random UUID as its session id, which summit replaces with
        // the task id.
        this.sessionId = UUID.randomUUID().toString();
        // The timer always uses the main looper, whatever event handler the upload task posts to.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = new TimeoutCheckTask(this);
        this.callbacks = new ArrayList<>();
    }

    /**
     * Removing before posting keeps at most one timeout pending, e.g. events at 0 s and 20 s move
     * the deadline from 30 s to 50 s.
     */
    public final void resetTimeout() {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 30 * 1000);
    }

    public void onFetchSession2() {
        logcat.error("onFetchSession()");
        // 续点重新计时
        resetTimeout();
    }

    /**
     * Clears all four flags and arms the timer before the upload starts.
     */
    public void onPrepare2(@NonNull FileEntity entity) {
        started = false;
        cancelled = false;
        completed = false;
        failed = false;
        resetTimeout();
        logcat.error("onPrepare()");
    }

    public @CallSuper
    void onStart2() {
        started = true;
        cancelled = false;
        completed = false;
        failed = false;
        resetTimeout();
        logcat.error("onStart()");
    }

    public @CallSuper
    void onProgress2(@FloatRange(from = 0, to = 1) double v) {
        // A progress event that arrives before any start event starts the listener first, so
        // started is true whenever progress is recorded.
        if (!started) {
            onStart2();
        }
        progress = v;
        resetTimeout();
        logcat.debug("onProgress(" + v + ")");
    }

    public @CallSuper
    void onError2(String reason) {
        failed = true;
        handler.removeCallbacks(timeoutTask);
        for (UploadCallbackBase callback : callbacks) {
        }
        callbacks.clear();
        logcat.error("onError(" + reason + ")");
    }

    public @CallSuper
    void onCanceled2() {
        cancelled = true;
        handler.removeCallbacks(timeoutTask);
        for (UploadCallbackBase callback : callbacks) {
        }
        callbacks.clear();
        logcat.error("onCanceled()");
    }

    public @CallSuper
    void onSuccess2(String url, String path) {
        completed = true;
        handler.removeCallbacks(timeoutTask);
        for (UploadCallbackBase callback : callbacks) {
            // Only success hands its arguments to the callbacks, and the list is cleared
            // afterwards, so each registered callback fires at most once.
            callback.onUploadEvent(url, path);
        }
        callbacks.clear();
        logcat.error("onSuccess(" + url + ")");
    }


    @Override
    public String toString() {
        return "UploadListener{" +
                "sessionId='" + sessionId + '\'' +
                ", started=" + started +
                ", completed=" + completed +
                ", cancelled=" + cancelled +
                ", failed=" + failed +
                ", percent=" + progress +
                '}';
    }

    @Override
    public final void cancel() {
        // The flag check stops repeated cancels, such as the timeout check followed by a posted
        // CancelNotifyTask, from running onCanceled2 twice.
        if (!cancelled) {
            onCanceled2();
        }
    }
}
