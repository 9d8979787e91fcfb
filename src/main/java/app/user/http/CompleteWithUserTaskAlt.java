/*
 * Posted by UserFetchCallback on success; like CompleteWithUserTask, it completes the callback
 * with AppUtils.getCurrentUser() at run time.
 */
package app.user.http;

import com.prilanor.android.data.ValueCallback;

import app.util.AppUtils;

public final class CompleteWithUserTaskAlt implements Runnable {

    public final ValueCallback callback;

    public CompleteWithUserTaskAlt(ValueCallback valueCallback) {
        this.callback = valueCallback;
    }

    @Override
    public final void run() {
        this.callback.onComplete(AppUtils.getCurrentUser());
    }
}
