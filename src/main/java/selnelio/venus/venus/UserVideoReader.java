/*
 * Concrete TimedVideoReader whose three timing checks all delegate to an AdobeRangeGroup. Its four
 * constructors mirror the base constructors, adding ranges. Being this class also makes the base
 * onVideoSizeTaken send full transform matrices to the engine rather than a size alone.
 */
package selnelio.venus.venus;

import selnelio.venus.encoder.IMakerClient;

public final class UserVideoReader extends TimedVideoReader {

    public UserVideoReader(TemplateEngine engine,
                           String srcId,
                           String filePath,
                           AdobeRangeGroup ranges,
                           int width, int height,
                           boolean isAutoReplay, boolean isMatteReplace, boolean isHasMask) {
        super(engine, srcId, filePath, width, height, isAutoReplay, isMatteReplace, isHasMask);
        // Set after super returns, so ranges is still null while the base constructor runs.
        this.ranges = ranges;
    }

    public UserVideoReader(TemplateEngine engine, String srcId, String filePath, AdobeRangeGroup ranges, int width, int height, boolean isAutoReplay, boolean isMatteReplace, boolean isHasMask, boolean isSoftKeyVideo) {
        super(engine, srcId, filePath, width, height, isAutoReplay, isMatteReplace, isHasMask, isSoftKeyVideo);
        this.ranges = ranges;
    }

    @Override
    public boolean isVisible(int time) {
        // Decides whether nextFrame reads at this time.
        return ranges.isVisible(time);
    }

    public UserVideoReader(TemplateEngine engine, String srcId, String filePath, AdobeRangeGroup ranges, int width, int height, boolean isAutoReplay, boolean isMatteReplace, boolean isHasMask, boolean isTimeRemap, String inputPath, String effectId, IMakerClient client, boolean isAIScene) {
        super(engine, srcId, filePath, width, height, isAutoReplay, isMatteReplace, isHasMask, isTimeRemap, inputPath, effectId, client, isAIScene);
        this.ranges = ranges;
    }

    public UserVideoReader(TemplateEngine engine, String srcId, String filePath, AdobeRangeGroup ranges, int width, int height, boolean isAutoReplay, boolean isMatteReplace, boolean isHasMask, boolean isTimeRemap, String inputPath, String effectId, IMakerClient client, boolean isAIScene, boolean useSoftKeyFrame) {
        super(engine, srcId, filePath, width, height, isAutoReplay, isMatteReplace, isHasMask, isTimeRemap, inputPath, effectId, client, isAIScene, useSoftKeyFrame);
        this.ranges = ranges;
    }

    /**
     * Supplies every timing answer for this reader and never changes after construction.
     */
    private final AdobeRangeGroup ranges;


    @Override
    public boolean isTimeJustBegin(int time) {
        // Decides when create opens the decoder.
        return ranges.isTimeJustBegin(time);
    }

    @Override
    public boolean outOfTime(int time) {
        // Decides when recycle releases the decoder.
        return ranges.outOfTime(time);
    }

}
