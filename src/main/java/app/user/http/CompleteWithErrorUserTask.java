/*
 * Completes a ValueCallback with AppUtils.getCurrentUser(), read when the task runs;
 * WalletFetchCallback posts it on error.
 */
package app.user.http;

import com.prilanor.android.data.ValueCallback;

import app.util.AppUtils;

public final class CompleteWithErrorUserTask implements Runnable {

    public final ValueCallback callback;

    public CompleteWithErrorUserTask(ValueCallback valueCallback) {
        this.callback = valueCallback;
    }

    @Override
    public final void run() {
        this.callback.onComplete(AppUtils.getCurrentUser());
    }
}
