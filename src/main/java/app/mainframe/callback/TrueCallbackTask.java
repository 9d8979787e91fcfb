/*
 * Runnable that completes a SimpleCallbackFuture with true; PrivacyConsentCallback uses it as the
 * follow-up after privacy setup.
 */
package app.mainframe.callback;

import app.dialog.CallbackFuture;

public final class TrueCallbackTask implements Runnable {
    public final CallbackFuture.SimpleCallbackFuture callback;

    public TrueCallbackTask(CallbackFuture.SimpleCallbackFuture simpleCallbackFuture) {
        this.callback = simpleCallbackFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onComplete(true);
    }
}
