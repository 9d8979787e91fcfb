/*
 * Runnable that reports an auth failure to the auth callback's listener, passing the callback's
 * platform and the SocialException captured when the task was created.
 */
package app.share.download;

import com.selvinor.SelneLio.common.social.SocialKits.AuthCallback;

import h.d.a.social.SocialException;

public final class SocialEventPostTask implements Runnable {
    public final AuthCallback task;

    public final SocialException result;

    @Override
    public final void run() {
        this.task.listener.onAuthError(this.task.platform, this.result);
    }

    public SocialEventPostTask(AuthCallback task, SocialException result) {
        this.task = task;
        this.result = result;
    }
}
