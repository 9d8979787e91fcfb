package app.share.download;

import com.selvinor.SelneLio.common.social.SocialKits.ShareCallback;

/**
 * Tells the share callback's listener that sharing was cancelled.
 */
public final class SocialRefreshTask implements Runnable {
    public final ShareCallback task;

    @Override
    public final void run() {
        // The listener is called without a null check.
        this.task.listener.onShareCancel(this.task.platform);
    }

    public SocialRefreshTask(ShareCallback task) {
        this.task = task;
    }
}
