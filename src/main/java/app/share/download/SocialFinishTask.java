/*
 * Runnable that reports a share failure to the share callback's listener, passing the callback's
 * platform and the SocialException held by this task.
 */
package app.share.download;

import com.selvinor.SelneLio.common.social.SocialKits.ShareCallback;

import h.d.a.social.SocialException;

public final class SocialFinishTask implements Runnable {
    public final ShareCallback task;

    public final SocialException result;

    @Override
    public final void run() {
        this.task.listener.onShareError(this.task.platform, this.result);
    }

    public SocialFinishTask(ShareCallback task, SocialException result) {
        this.task = task;
        this.result = result;
    }
}
