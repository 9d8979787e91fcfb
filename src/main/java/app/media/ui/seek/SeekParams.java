package app.media.ui.seek;

/**
 * A clipped video as MediaService's clip validators see it: the source uri, the clipped file's
 * path (the slot's label), the clip's start and its length (endTime holds the length, as the
 * callers read it). value is the start.
 */
public class SeekParams {
    public int value;
    public final String uri;
    public final String path;
    public final int startTime;
    public final int endTime;

    public SeekParams(String indicatorText, String progressDesc, int originTrimInSize, int originTrimOutSize) {
        value = originTrimInSize;
        uri = indicatorText;
        path = progressDesc;
        startTime = originTrimInSize;
        endTime = originTrimOutSize;
    }
}
