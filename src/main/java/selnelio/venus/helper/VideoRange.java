/*
 * Converts a millisecond start and length into a microsecond in/out range. A length of zero or
 * less means no end, which gives kTimeInfinity as the out point.
 */
package selnelio.venus.helper;

public final class VideoRange implements Cloneable {

    // Time range in microseconds, built from millisecond inputs
    public final long inPoint, outPoint;


    /**
     * Used unscaled as an out point, so it stays the same no matter which constructor set it.
     */
    public static final long kTimeInfinity = 72057594037927936L;

    public VideoRange() {
        this.inPoint = 0;
        this.outPoint = kTimeInfinity;
    }

    public VideoRange(long inPoint, long duration) {
        this.inPoint = inPoint * 1000;
        // Inputs (1500, 2000) give an in point of 1500000 and an out point of 3500000; a duration
        // of 0 gives kTimeInfinity.
        this.outPoint = duration > 0 ? this.inPoint + duration * 1000 : kTimeInfinity;
    }

    public VideoRange(VideoSection videoSection) {
        this.inPoint = videoSection.start * 1000;
        this.outPoint = videoSection.duration > 0 ? this.inPoint + videoSection.duration * 1000 : kTimeInfinity;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new VideoRange();
    }
}
