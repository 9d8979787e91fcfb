package bhb.media.chaos.template;

/**
 * What every engine layer has: its native handle, type, flags and usage, and its sound (volume,
 * muted video sound, playback speed).
 */
public final class ChaosCommonInfo {
    public long handle;
    public int type;
    public int flags;
    public int usage;
    public float volume = 1f;
    public boolean videoMute;
    public float velocity = 1f;
}
