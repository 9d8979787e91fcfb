/*
 * Immutable pair of in and out points with no unit conversion or ordering check; toString prints
 * them as "TimeRange: [in, out]".
 */
package selnelio.venus.helper;

public final class TimeRange {

    public TimeRange(long inPoint, long outPoint) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public final long inPoint;

    public final long outPoint;

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("TimeRange: [")
                .append(inPoint)
                .append(", ");
        return text.append(outPoint).append("]").toString();
    }
}
