/*
 * Sorts MatteFile items by useTime in descending order, so larger useTime values come first.
 */
package app.album.viewmodel

import com.prilanor.android.entity.album.MatteFile

object UseTimeComparator : Comparator<MatteFile> {
    override fun compare(o1: MatteFile, o2: MatteFile): Int {
        return o2.useTime.compareTo(o1.useTime)
    }
}
