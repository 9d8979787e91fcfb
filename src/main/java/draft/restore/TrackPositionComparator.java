/*
 * Sorts BaseTrackData by ascending getPosition, the same order as TrackOrderComparator; each
 * argument is cast, so elements of any other type throw ClassCastException.
 */
package draft.restore;

import com.selvinor.module.editing.designer.entity.BaseTrackData;

import java.util.Comparator;

public final class TrackPositionComparator implements Comparator {
    public static final TrackPositionComparator instance = new TrackPositionComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ((BaseTrackData) first).getPosition() - ((BaseTrackData) second).getPosition();
    }
}
