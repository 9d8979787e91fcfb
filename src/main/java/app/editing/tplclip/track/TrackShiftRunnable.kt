/*
 * Shifts child tracks anchored to the main track tail back by the given track's duration, then
 * re-anchors them. Those whose new start falls within the track's time span are attached to the
 * last main track, with their cut start recomputed from it. The rest keep their anchor, and their
 * main cut start is reduced by the same duration. A layout pass is posted at the end.
 */
package app.editing.tplclip.track

import app.util.strings.MessageFormatter
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.widget.EditContainer
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer

class TrackShiftRunnable(
    val container: EditContainer,
    val track: MainTrackEntity
) : Runnable {
    override fun run() {
        val scale = EditContainer.scale
        val mainTrackView = container.findViewById<MainTrackContainer>(R.id.mainTrackContainer)
        val tailEntity = mainTrackView.getTailPainter().entity
        val adjacentUnits = ArrayList<ChildTrackEntity>()
        val coordinator = container.coordinator
        val childTracks = coordinator.getChildTracks()
        // child tracks attached to the tail move back by the track's duration
        childTracks.forEach { childTrack ->
            if (childTrack.mainTrackEntity == tailEntity) {
                childTrack.axisTimeStart -= track.duration()
                adjacentUnits.add(childTrack)
            }
        }
        val lastTrack = coordinator.mainTracks.last()
        adjacentUnits.forEach { unit ->
            if (unit.axisTimeStart in track.axisTimeStart..track.axisTimeEnd) {
                unit.mainTrackEntity = lastTrack
                val mainCutStartTime = lastTrack.cutStartTime
                MessageFormatter.setChildCutStartTime(
                    lastTrack,
                    unit.axisTimeStart + mainCutStartTime,
                    unit
                )
            } else {
                unit.mainCutStartTime -= track.duration()
            }
        }
        container.post(
            MainTrackLayoutRunnable(
                container,
            )
        )
    }

}
