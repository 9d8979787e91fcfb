/*
 * Immutable description of an opened audio encoder: its handle plus bitrate, channel count and
 * sample rate.
 */
package bhb.media.chaos;

/**
 * 音频编码器描述符
 */
public class ChaosAudioDesc {

    public final long handle;
    public final int bitrate;
    public final int channels;
    public final int sampleRate;

    /**
     * Parameter order differs from field order: the second argument is the sample rate and the
     * last is the bitrate.
     */
    public ChaosAudioDesc(long handle, int rate, int channels, int bitrate) {
        this.handle = handle;
        this.bitrate = bitrate;
        this.channels = channels;
        this.sampleRate = rate;
    }
}
