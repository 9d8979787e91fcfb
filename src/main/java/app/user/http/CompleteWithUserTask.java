/*
 * Posted by UserFetchCallback on error; running it gives the callback the user that
 * AppUtils.getCurrentUser() returns at that moment.
 */
package app.user.http;

import com.prilanor.android.data.ValueCallback;

import app.util.AppUtils;

public final class CompleteWithUserTask implements Runnable {

    public final ValueCallback callback;

    public CompleteWithUserTask(ValueCallback valueCallback) {
        this.callback = valueCallback;
    }

    @Override
    public final void run() {
        this.callback.onComplete(AppUtils.getCurrentUser());
    }
}
