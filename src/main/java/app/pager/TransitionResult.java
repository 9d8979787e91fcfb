package app.pager;

/**
 * Durations (ms) of a pager switch: the entering pager's and the leaving pager's animation, 0 when
 * there is none, and whether the enter waits for the entering pager to start it.
 * enterDuration, toDuration and enterAnim name the same value; so do exitDuration, fromDuration
 * and exitAnim; and postponeEnter and postpone.
 */
public final class TransitionResult {
    public final int enterDuration;
    public final int exitDuration;
    public final boolean postponeEnter;

    public final int toDuration;
    public final int enterAnim;
    public final int fromDuration;
    public final int exitAnim;
    public final boolean postpone;

    public TransitionResult(int enterDuration, int exitDuration, boolean postponeEnter) {
        this.enterDuration = enterDuration;
        this.exitDuration = exitDuration;
        this.postponeEnter = postponeEnter;
        this.toDuration = enterDuration;
        this.enterAnim = enterDuration;
        this.fromDuration = exitDuration;
        this.exitAnim = exitDuration;
        this.postpone = postponeEnter;
    }
}
