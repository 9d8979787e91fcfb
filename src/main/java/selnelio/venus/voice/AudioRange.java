package selnelio.venus.voice;

/**
 * A piece of an audio source placed on the output timeline, in milliseconds: srcStart and
 * srcDuration pick the piece of the source, dstStart and dstDuration where it goes in the output.
 * The two-argument form leaves the placement at 0 (the whole output).
 */
public final class AudioRange {
    public final int srcStart;
    public final int srcDuration;
    public final int dstStart;
    public final int dstDuration;

    public AudioRange(int srcStart, int srcDuration) {
        this(srcStart, srcDuration, 0, 0);
    }

    public AudioRange(int srcStart, int srcDuration, int dstStart, int dstDuration) {
        this.srcStart = srcStart;
        this.srcDuration = srcDuration;
        this.dstStart = dstStart;
        this.dstDuration = dstDuration;
    }

    @Override
    public String toString() {
        return "AudioRange{src=" + srcStart + "+" + srcDuration + ", dst=" + dstStart + "+" + dstDuration + '}';
    }
}
