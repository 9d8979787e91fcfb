package bhb.media.chaos.template;

/**
 * A particle effect layer: its handle, flags, usage and times.
 */
public final class ChaosGrainInfo {
    public long handle;
    public int flags;
    public int usage;
    public ChaosLayerRange range = new ChaosLayerRange();
}
