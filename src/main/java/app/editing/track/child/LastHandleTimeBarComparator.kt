/*
 * Orders ChildTrackBar objects by their entity's lastHandleTime, smallest first. A non-bar
 * argument, or a bar whose data is not a ChildTrackEntity, throws ClassCastException.
 */
package app.editing.track.child

import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackBar

object LastHandleTimeBarComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        val bar1 = o1 as ChildTrackBar<*>
        val bar2 = o2 as ChildTrackBar<*>
        return (bar1.data as ChildTrackEntity).lastHandleTime.compareTo((bar2.data as ChildTrackEntity).lastHandleTime)
    }
}
