/*
 * Runnable that hands one stored AnimEvent to the subtitle animation adapter's onEventReceived, so
 * delivery can be scheduled rather than made directly.
 */
package app.editing.subtitle;

import com.selvinor.module.editing.design.subtitle.SubtitleAnimAdapter;

public final class SubtitleAnimEventTask implements Runnable {
    public final SubtitleAnimAdapter adapter;
    public final AnimEvent event;

    public SubtitleAnimEventTask(SubtitleAnimAdapter subtitleAnimAdapter, AnimEvent animEvent) {
        this.adapter = subtitleAnimAdapter;
        this.event = animEvent;
    }

    @Override
    public final void run() {
        this.adapter.onEventReceived(this.event);
    }
}
