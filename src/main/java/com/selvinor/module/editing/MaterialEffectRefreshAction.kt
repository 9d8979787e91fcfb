/*
 * Ignores the given track and refreshes the track UI, then invalidates the main and child track
 * containers so they redraw. Either cast throws ClassCastException if its container has another
 * type.
 */
package com.selvinor.module.editing

import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer

class MaterialEffectRefreshAction(private val fragment: EditFragmentV2) : (BaseTrackData) -> Unit {
    override fun invoke(it: BaseTrackData) = with(fragment) {
        refreshTrackUi(false)
        (mainTrackContainer() as MainTrackContainer).invalidate()
        (childTrackContainer() as ChildTrackContainer).invalidate()
    }
}
