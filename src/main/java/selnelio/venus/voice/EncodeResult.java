package selnelio.venus.voice;

/**
 * What one call of a native audio encoder produced: outSize bytes of encoded output (0 when it
 * produced none) from srcSize source units consumed. The encoder fills the fields.
 */
public final class EncodeResult {
    public int outSize;
    public int srcSize;
}
