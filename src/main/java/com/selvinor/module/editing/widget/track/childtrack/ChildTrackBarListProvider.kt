/*
 * Supplies a fresh, empty, mutable list of ChildTrackBar over ChildTrackEntity on each call, so no
 * list is shared between callers.
 */
package com.selvinor.module.editing.widget.track.childtrack

import com.selvinor.module.editing.designer.entity.ChildTrackEntity

private object ChildTrackBarListProvider : Function0<ArrayList<ChildTrackBar<ChildTrackEntity>>> {

    override operator fun invoke(): ArrayList<ChildTrackBar<ChildTrackEntity>> {
        return ArrayList()
    }
}
