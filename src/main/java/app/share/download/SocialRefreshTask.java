package app.share.download;

import com.selvinor.SelneLio.common.social.SocialKits.ShareCallback;

/**
 * Tells the share callback's listener that sharing completed.
 */
public final class SocialRefreshTask implements Runnable {
    public final ShareCallback task;

    @Override
    public final void run() {
        // The listener is called without a null check.
        this.task.listener.onShareComplete(this.task.platform);
    }

    public SocialRefreshTask(ShareCallback task) {
        this.task = task;
    }
}
