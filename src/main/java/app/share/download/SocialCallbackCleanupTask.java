/*
 * Runnable that finishes an auth callback. It reports a cancel only if the callback has not
 * finished, and then always unregisters the callback from its component.
 */
package app.share.download;

import com.selvinor.SelneLio.common.social.SocialKits.AuthCallback;

public final class SocialCallbackCleanupTask implements Runnable {
    public final AuthCallback task;

    @Override
    public final void run() {
        if (!this.task.finished) {
            this.task.onCanceled();
        }
        this.task.component.removeCallback(this.task);
    }

    public SocialCallbackCleanupTask(AuthCallback task) {
        this.task = task;
    }
}
