/*
 * Holds the settings for one clip session: output size, duration bounds, slice count, result mode
 * and a validator hook, plus a mutable clip window and display flags. Each constructor normalizes
 * the output size. With adjustSize set it stores 720x1280; otherwise it takes the given size (or
 * 720x1280 when null), rejects width/height ratios outside 0.1 to 10 and stores its even() form.
 * speedFactor scales the duration bounds. newClipConfig builds fresh instances with changed limits
 * or size, and clone keeps the mutable state.
 */
package selnelio.medialib.module.clip;

import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;

import selnelio.venus.helper.Size2i;

import app.media.slice.MediaSlot;

import java.io.Serializable;
import java.util.List;

public class ClipConfig implements Serializable, Cloneable {

    /**
     * Candidate values for resultMode; this class only stores the chosen value and never reads it.
     */
    public final static int RESULT_NEXT = 1;

    public final static int RESULT_BACK = 2;

    public final static int RESULT_BEFORE_ALBUM = 3;

    public final static int RESULT_EXPECT = 4;

    private final long minDuration;

    private final long maxDuration;

    public final Size2i outSize;

    public final int maxSliceCount;

    public final int resultMode;

    public final boolean clipOutput;

    public final boolean adjustSize;

    /**
     * Being transient, the validator is dropped by Java serialization, so a deserialized copy has
     * it null until setResultValidator is called again.
     */
    public transient ResultValidator resultValidator;

    /**
     * With the default 1 both speed bounds equal the raw bounds; at 2, a max of 180000 becomes
     * 90000 and a min of 500 becomes 1000.
     */
    public float speedFactor = 1;
    private boolean fitCenter = true;

    private long clipStart;

    private long clipDuration;

    private boolean scaleEnable = true;

    private boolean fixedMode;

    /**
     * Converts the nullable Size2D to Size2i, leaving null as null so the main constructor applies
     * its 720x1280 default; the validator starts null.
     */
    public ClipConfig(boolean adjustSize, @Nullable Size2D outSize,
                      boolean clipOutput, int resultMode, long minDuration, long maxDuration, int maxSliceCount) {
        this(adjustSize, outSize == null ? null : new Size2i(outSize.getWidth(), outSize.getHeight()),
                clipOutput, resultMode, minDuration, maxDuration, maxSliceCount, null);
    }

    public long getClipDuration() {
        return clipDuration;
    }

    public long getClipStart() {
        return clipStart;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public boolean isFixedMode() {
        return fixedMode;
    }

    public boolean isScaleEnable() {
        return scaleEnable;
    }

    public long maxDuration() {
        return maxDuration;
    }

    public long minDuration() {
        return minDuration;
    }

    /**
     * Passes limitFrameCount as the new maxDuration and maxSliceFrameCount as maxSliceCount.
     * Because it builds a new instance, speedFactor, fitCenter, scaleEnable, fixedMode and the
     * clip window return to their defaults.
     */
    public ClipConfig newClipConfig(int limitFrameCount, int maxSliceFrameCount) {
        return new ClipConfig(adjustSize, outSize, clipOutput, resultMode,
                minDuration, limitFrameCount, maxSliceFrameCount, resultValidator);
    }

    public void setClip(long clipStart, long clipDuration) {
        // Caps only the length: with maxDuration 180000, setClip(1000, 200000) stores start 1000
        // and duration 180000; the start is stored unchecked.
        long duration = clipDuration > maxDuration ? maxDuration : clipDuration;
        this.clipStart = clipStart;
        this.clipDuration = duration;
    }

    public void setFitMode(boolean fitCenter) {
        this.fitCenter = fitCenter;
    }

    public void setFixedMode(boolean fixedMode) {
        this.fixedMode = fixedMode;
    }

    public void setResultValidator(ResultValidator resultValidator) {
        this.resultValidator = resultValidator;
    }

    public void setScaleEnable(boolean scaleEnable) {
        this.scaleEnable = scaleEnable;
    }

    public long speedMaxDuration() {
        return (long) (maxDuration / speedFactor);
    }

    public long speedMinDuration() {
        return (long) (minDuration * speedFactor);
    }

    /**
     * Shorter form with fixed limits: min 500, max 180000, clipOutput true and maxSliceCount 0.
     */
    public ClipConfig(boolean adjustSize, @Nullable Size2i outputSize, int resultMode, ClipConfig.ResultValidator resultValidator) {
        this.adjustSize = adjustSize;
        outputSize = outputSize == null ? new Size2i(720, 1280) : outputSize;
        if (adjustSize) {
            this.outSize = new Size2i(720, 1280);
        } else {
            // 720x1280 gives 0.5625 and passes; 100x2000 gives 0.05 and throws.
            float ratio = outputSize.width * 1.0f / outputSize.height;
            if (ratio < 0.1 || ratio > 10f) {
                throw new IllegalArgumentException("Aspect ratio must be range from 0.1 to 10.");
            }
            this.outSize = outputSize.even();
        }

        this.resultMode = resultMode;
        this.resultValidator = resultValidator;

        this.minDuration = 500L;
        this.maxDuration = 180000L;
        this.clipOutput = true;
        this.maxSliceCount = 0;
        this.clipDuration = maxDuration;
    }

    @Override
    public ClipConfig clone() {
        ClipConfig clipConfig;
        try {
            clipConfig = (ClipConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so super.clone does not throw here; in this fallback only
            // fitCenter is carried over and the other mutable fields keep constructor defaults.
            clipConfig = new ClipConfig(adjustSize, outSize, clipOutput, resultMode, minDuration, maxDuration,
                    maxSliceCount, resultValidator);
        }
        clipConfig.fitCenter = fitCenter;
        return clipConfig;
    }

    /**
     * A null size turns on adjustSize and yields 720x1280; a non-null size goes through the ratio
     * check and even().
     */
    public ClipConfig newClipConfig(Size2i size) {
        return new ClipConfig(size == null, size, clipOutput, resultMode,
                minDuration, maxDuration, maxSliceCount, resultValidator);
    }

    public ClipConfig(boolean adjustSize, @Nullable Size2i outputSize, boolean clipOutput,
                      int resultMode, long minDuration, long maxDuration, int maxSliceCount, ResultValidator resultValidator) {
        this.adjustSize = adjustSize;
        outputSize = outputSize == null ? new Size2i(720, 1280) : outputSize;
        if (adjustSize) {
            this.outSize = new Size2i(720, 1280);
        } else {
            float ratio = outputSize.whRatio();
            if (ratio < 0.1 || ratio > 10f) {
                throw new IllegalArgumentException("Aspect ratio must be range from 0.1 to 10.");
            }
            this.outSize = outputSize.even();
        }

        this.resultMode = resultMode;
        this.clipOutput = clipOutput;
        this.resultValidator = resultValidator;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.maxSliceCount = maxSliceCount;
        // The clip window starts at 0 and spans the whole maxDuration until setClip narrows it.
        this.clipDuration = maxDuration;
    }

    /**
     * The base validator accepts every slot list in both hooks; a subclass must override them to
     * reject results.
     */
    public static class ResultValidator implements Serializable {
        public boolean onValidate(List<MediaSlot> mediaSlotList) {
            return true;
        }

        public boolean onResult(List<MediaSlot> mediaSlotList) {
            return true;
        }
    }

}
