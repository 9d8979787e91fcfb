/*
 * Orders ChildTrackBar objects by their entity's drawPriority, smallest first. Any other argument
 * type throws ClassCastException.
 */
package app.editing.track.child

import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackBar

object DrawPriorityComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        val bar1 = o1 as ChildTrackBar<*>
        val bar2 = o2 as ChildTrackBar<*>
        return (bar1.data as ChildTrackEntity).drawPriority.compareTo((bar2.data as ChildTrackEntity).drawPriority)
    }
}
