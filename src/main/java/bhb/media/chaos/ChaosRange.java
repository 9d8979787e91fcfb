/*
 * Time span from inPoint to outPoint, with duration computed once as outPoint minus inPoint.
 */
package bhb.media.chaos;

public final class ChaosRange {
    public final long duration;
    public final long inPoint;
    public final long outPoint;

    public ChaosRange(long inPoint, long outPoint) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.duration = outPoint - inPoint;
    }

    /**
     * outPoint is excluded: with 1000 to 2000, time 1000 is visible and 2000 is not. An inverted
     * range is never visible.
     */
    public boolean isVisible(long timeMs) {
        return timeMs >= inPoint && timeMs < outPoint;
    }
}
