package selnelio.venus.voice;

/**
 * How the samples of an audio piece are treated when mixed: their volume (1 = as recorded) and
 * their time stretch (1 = normal speed).
 */
public final class SampleKernel {
    public final float volume;
    public final float stretch;

    public SampleKernel() {
        this(1f, 1f);
    }

    public SampleKernel(float volume, float stretch) {
        this.volume = volume;
        this.stretch = stretch;
    }
}
