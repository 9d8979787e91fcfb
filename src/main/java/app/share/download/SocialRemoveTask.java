/*
 * Runnable that tells the auth callback's listener that authorization was cancelled for the
 * callback's platform.
 */
package app.share.download;

import com.selvinor.SelneLio.common.social.SocialKits.AuthCallback;

public final class SocialRemoveTask implements Runnable {
    public final AuthCallback task;

    @Override
    public final void run() {
        this.task.listener.onAuthCancel(this.task.platform);
    }

    public SocialRemoveTask(AuthCallback task) {
        this.task = task;
    }
}
