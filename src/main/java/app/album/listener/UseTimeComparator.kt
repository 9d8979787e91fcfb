/*
 * Orders cut wrappers so the most recently used come first.
 */
package app.album.listener

import com.prilanor.android.module.album.AlbumMatteDB

object UseTimeComparator : Comparator<AlbumMatteDB.CutWrapper?> {
    override fun compare(o1: AlbumMatteDB.CutWrapper?, o2: AlbumMatteDB.CutWrapper?): Int {
        // Null wrappers sort before non-null ones, and two nulls count as equal.
        if (o1 == null && o2 == null) {
            return 0;
        } else if (o1 == null) {
            return -1;
        } else if (o2 == null) {
            return 1;
        }
        // Negating the comparison puts a useTime of 200 ahead of 100.
        return -o1.useTime.compareTo(o2.useTime)
    }
}
