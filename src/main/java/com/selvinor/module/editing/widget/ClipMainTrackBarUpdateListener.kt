/*
 * During a clip animation, shifts every main-track bar by the animated Float and redraws the main
 * track.
 */
package com.selvinor.module.editing.widget

import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer

internal class ClipMainTrackBarUpdateListener(
    private val mainSource: ArrayList<MainTrackEntity>,
    private val clipTime: Int,
    private val container: EditContainer
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        mainSource.forEach { bar ->
            bar.clipOffsetX = if (bar.axisTimeStart < clipTime) -(it as Float) else (it) as Float
        }
        container.findViewById<MainTrackContainer>(R.id.mainTrackContainer).invalidate()
    }
}
