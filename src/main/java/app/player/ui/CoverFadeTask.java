/*
 * Runnable that re-enters the cover view's frame countdown with one frame fewer and hands on the
 * same follow-up runnable. For example, built with remaining 3, it calls runAfterFrames(2, next).
 */
package app.player.ui;

import com.prilanor.android.player.PlayerCoverView;

public final class CoverFadeTask implements Runnable {
    public final PlayerCoverView cover;
    public final int remaining;
    public final Runnable next;

    public CoverFadeTask(PlayerCoverView playerCoverView, int i, Runnable runnable) {
        this.cover = playerCoverView;
        this.remaining = i;
        this.next = runnable;
    }

    @Override
    public final void run() {
        this.cover.runAfterFrames(this.remaining - 1, this.next);
    }
}
