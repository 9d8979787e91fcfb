package app.media.ui.seek;

/**
 * Holds a single value, taken from originTrimInSize.
 */
public class SeekParams {
    public int value;

    public SeekParams(String indicatorText, String progressDesc, int originTrimInSize, int originTrimOutSize) {
        value = originTrimInSize;
    }
}
