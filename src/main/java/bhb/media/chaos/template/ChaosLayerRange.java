package bhb.media.chaos.template;

/**
 * The times of a layer in microseconds: the piece of its source it plays (clip, the in point may
 * be negative) and when it shows on the timeline (show).
 */
public final class ChaosLayerRange {
    public long clipRangeIn;
    public long clipRangeOut;
    public long showRangeIn;
    public long showRangeOut;
}
