/*
 * Singleton comparator that sorts BaseTrackData by ascending getPosition, returning the
 * difference; for example, positions 2 and 5 give -3, so 2 sorts first.
 */
package draft.restore;

import com.selvinor.module.editing.designer.entity.BaseTrackData;

import java.util.Comparator;

public final class TrackOrderComparator implements Comparator {
    public static final TrackOrderComparator instance = new TrackOrderComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ((BaseTrackData) first).getPosition() - ((BaseTrackData) second).getPosition();
    }
}
