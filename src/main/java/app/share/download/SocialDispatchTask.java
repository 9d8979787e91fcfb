/*
 * Runnable that delivers a successful auth result to the auth callback's listener, passing the
 * callback's platform together with the AuthInfo2 captured when the task was built.
 */
package app.share.download;

import com.selvinor.SelneLio.common.social.SocialKits.AuthCallback;

import h.d.a.social.AuthInfo2;

public final class SocialDispatchTask implements Runnable {
    public final AuthCallback task;

    public final AuthInfo2 result;

    @Override
    public final void run() {
        this.task.listener.onAuthComplete(this.task.platform, this.result);
    }

    public SocialDispatchTask(AuthCallback task, AuthInfo2 result) {
        this.task = task;
        this.result = result;
    }
}
