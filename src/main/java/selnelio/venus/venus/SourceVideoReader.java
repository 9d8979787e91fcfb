/*
 * Adds a frame range to TimedVideoReader. The source begins at range.min, is visible wherever
 * range.isVisible says so, and is out of time from range.max on. The second constructor also
 * forwards isSilent to the parent.
 */
package selnelio.venus.venus;

public final class SourceVideoReader extends TimedVideoReader {
    private final AdobeRange range;

    public SourceVideoReader(TemplateEngine engine, String srcId, String path, AdobeRange range, int width, int height, boolean isAutoLoop) {
        // Passes false in both positions around isAutoLoop; range is stored after the parent
        // constructor returns.
        super(engine, srcId, path, width, height, false, isAutoLoop, false);
        this.range = range;
    }

    public SourceVideoReader(TemplateEngine engine, String srcId, String path, AdobeRange range, int width, int height, boolean isAutoLoop, boolean isSilent) {
        super(engine, srcId, path, width, height, false, isAutoLoop, false, isSilent);
        this.range = range;
    }

    public boolean isTimeJustBegin(int i) {
        return this.range.min == i;
    }

    public boolean isVisible(int i) {
        return this.range.isVisible(i);
    }

    public boolean outOfTime(int i) {
        return i >= this.range.max;
    }
}
