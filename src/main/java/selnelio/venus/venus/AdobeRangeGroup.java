/*
 * Combines a group's outer time span with a list of half-open subranges. Visibility holds when any
 * subrange contains the time, or always when the list is empty. min and max mark the group's start
 * and end. The list is held by reference, so later changes by the caller are seen here.
 */
package selnelio.venus.venus;

import java.util.ArrayList;

/**
 * Adobe group range declaration.
 */
public final class AdobeRangeGroup {
    private final ArrayList<AdobeRange> ranges;
    private final int min, max;

    public AdobeRangeGroup(int gMin, int gMax, ArrayList<AdobeRange> subs) {
        min = gMin;
        max = gMax;
        ranges = subs;
    }

    public boolean isTimeJustBegin(int time) {
        return time == min;
    }

    public boolean isVisible(int time) {
        for (AdobeRange range : ranges) {
            if (time >= range.min && time < range.max) {
                return true;
            }
        }
        // An empty list means no restriction: time 5 is visible with no subranges, but not with
        // only the range 0 to 3.
        return ranges.isEmpty();
    }

    public boolean outOfTime(int time) {
        return time >= max;
    }
}
