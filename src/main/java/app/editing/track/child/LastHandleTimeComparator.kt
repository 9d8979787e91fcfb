/*
 * Orders ChildTrackEntity objects directly by lastHandleTime, smallest first; any other argument
 * type throws ClassCastException.
 */
package app.editing.track.child

import com.selvinor.module.editing.designer.entity.ChildTrackEntity

object LastHandleTimeComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        val track1 = o1 as ChildTrackEntity
        val track2 = o2 as ChildTrackEntity
        return track1.lastHandleTime.compareTo(track2.lastHandleTime)
    }
}
