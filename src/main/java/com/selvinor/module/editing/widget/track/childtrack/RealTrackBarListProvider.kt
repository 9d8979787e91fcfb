/*
 * Supplies a new, empty list of ChildTrackBar over ChildTrackEntity on every call, so callers
 * never share one instance.
 */
package com.selvinor.module.editing.widget.track.childtrack

import com.selvinor.module.editing.designer.entity.ChildTrackEntity

private object RealTrackBarListProvider : Function0<ArrayList<ChildTrackBar<ChildTrackEntity>>> {

    override operator fun invoke(): ArrayList<ChildTrackBar<ChildTrackEntity>> {
        return ArrayList()
    }
}
