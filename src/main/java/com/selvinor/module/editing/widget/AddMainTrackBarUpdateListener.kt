/*
 * Grows a main-track bar during the add animation: each animated value becomes the bar's cut end,
 * and the main track container refreshes and redraws.
 */
package com.selvinor.module.editing.widget

import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer

internal class AddMainTrackBarUpdateListener(
    private val entity: MainTrackEntity,
    private val container: EditContainer
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // The animator must emit Int values; any other type throws ClassCastException.
        entity.cutEndTime = it as Int
        container.findViewById<MainTrackContainer>(R.id.mainTrackContainer).refresh()
        container.findViewById<MainTrackContainer>(R.id.mainTrackContainer).invalidate()
    }
}
