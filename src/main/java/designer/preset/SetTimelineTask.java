/*
 * Seeks the designer's timeline either to an absolute start in milliseconds or to a fraction of
 * the total duration. Seeks are limited to one per 100 ms, and requests that arrive sooner are
 * deferred through the player's timelineUpdater on its main handler.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl;

public final class SetTimelineTask implements Runnable {
    public final Integer startMs;
    public final Float progress;
    public final DesignPlayerImpl player;
    public final boolean forceSeek;

    public SetTimelineTask(Integer startMs, Float progress, DesignPlayerImpl player, boolean forceSeek) {
        this.startMs = startMs;
        this.progress = progress;
        this.player = player;
        this.forceSeek = forceSeek;
    }

    @Override
    public final void run() {
        long time = 0;
        final var increment = 100;
        if (startMs != null) time = startMs * 1000L;
        else if (progress != null) {
            float totalTime = player.getDesigner().getTotalDuration();
            time = (long) (totalTime * (float) progress);
        }
        if (time < 0) time = 0;
        if (forceSeek || time != player.getDesigner().getTimeline()) {
            // A forced seek to the current position is moved forward by 1, so the value passed
            // always differs from getTimeline.
            if (time == player.getDesigner().getTimeline()) time = time + 1L;
            // seek at most once per interval, defer the latest request otherwise
            final var currTime = System.currentTimeMillis();
            final long moreTime = currTime - player.lastUpdateTime;
            if (moreTime >= increment) {
                player.mainHandler.removeCallbacks(player.timelineUpdater);
                player.lastUpdateTime = System.currentTimeMillis();
                player.getDesigner().setTimeline(time, false);
            } else {
                // Removing the callback before posting again keeps at most one updater pending.
                player.mainHandler.removeCallbacks(player.timelineUpdater);
                player.timelineUpdater.timeline = time;
                player.mainHandler.postDelayed(player.timelineUpdater, increment);
            }
        }
    }
}
