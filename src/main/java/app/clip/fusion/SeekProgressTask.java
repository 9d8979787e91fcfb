/*
 * Applies one seek event from the fusion clip bar to the fragment's player. It pauses, seeks to
 * the new start, and on release loops the clip from there. The state recorded at action 2 decides
 * whether playback resumes at action 8.
 */
package app.clip.fusion;

import selnelio.medialib.module.clip.fusion.FusionClipFrag;

public final class SeekProgressTask implements Runnable {

    public final int state;
    public final FusionClipFrag.SeekState seekListener;
    public final FusionClipFrag host;
    public final float ratio;

    public SeekProgressTask(int state, FusionClipFrag.SeekState seekListener, FusionClipFrag host, float ratio) {
        this.state = state;
        this.seekListener = seekListener;
        this.host = host;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        int action = state;
        FusionClipFrag.SeekState seekListener = this.seekListener;
        FusionClipFrag fragment = host;
        float ratio = this.ratio;
        // Action 2 records whether the player was playing before this drag paused it. Action 8
        // relies on that value, so a release without an earlier action 2 reuses the last recorded
        // value.
        if (action == 2) {
            seekListener.wasPlaying = fragment.getVideoPlayer().isPlaying();
        }

        if (fragment.getVideoPlayer().isPlaying()) {
            fragment.getVideoPlayer().pause();
        }

        // Both the start and the end are in the units of metaData.duration. For example, ratio 0.5
        // of 20000 gives a start of 10000, and a clipDuration of 5000 gives an end of 15000. Both
        // are truncated to long for the player.
        float newDuration = ratio * fragment.clipData.metaData.duration;
        float newEndDuration = fragment.clipDuration + newDuration;
        fragment.getVideoPlayer().awakeAndSeek((long) newDuration);
        // Only on release are the loop range set and the crop start stored, so intermediate moves
        // just seek.
        if (action == 8) {
            fragment.getVideoPlayer().setLoopRange((long) newDuration, (long) newEndDuration, -1);
            fragment.clipData.cropInfo.start = (int) newDuration;
            if (seekListener.wasPlaying) {
                fragment.getVideoPlayer().awake2();
            }
        }
    }
}
