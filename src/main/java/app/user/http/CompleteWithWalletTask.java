/*
 * Posted by WalletFetchCallback after a successful fetch has been merged into the saved user, and
 * completes the callback with the current user.
 */
package app.user.http;

import com.prilanor.android.data.ValueCallback;

import app.util.AppUtils;

public final class CompleteWithWalletTask implements Runnable {

    public final ValueCallback callback;

    public CompleteWithWalletTask(ValueCallback valueCallback) {
        this.callback = valueCallback;
    }

    @Override
    public final void run() {
        this.callback.onComplete(AppUtils.getCurrentUser());
    }
}
