/*
 * Runnable that tells the share callback's listener that sharing completed for the callback's
 * platform.
 */
package app.share.download;

import com.selvinor.SelneLio.common.social.SocialKits.ShareCallback;

public final class SocialStartTask implements Runnable {
    public final ShareCallback task;

    @Override
    public final void run() {
        this.task.listener.onShareComplete(this.task.platform);
    }

    public SocialStartTask(ShareCallback task) {
        this.task = task;
    }
}
