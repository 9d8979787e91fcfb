/*
 * Restores the editor chrome after subtitle editing, but only when no panel fragment is visible.
 * It shows the media action bar, hides tvSwitch and, when main tracks exist, shows the progress
 * group. If the given subtitle track is not yet deleted and its text is empty or default, its
 * layer is removed from the coordinator.
 */
package app.editing.actions

import android.view.View
import com.selvinor.module.editing.EditFragmentV2
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.ChildTrackEntity

class SubtitleCleanup(private val fragment: EditFragmentV2, private val trackEntity: ChildTrackEntity?) : Runnable {

    override fun run() {
        if (fragment.panelFragment?.isVisible != true) {
            fragment.view!!.findViewById<View>(R.id.mediaActionBar).visibility = View.VISIBLE
            fragment.view!!.findViewById<View>(R.id.tvSwitch).visibility = View.GONE
            if (trackEntity != null) {
                val subtitle = trackEntity.subtitle
                // Drop a subtitle track that was left empty or with its default text
                if (subtitle != null && !trackEntity.isDelete &&
                    (subtitle.subtitleText.isEmpty() || subtitle.isDefaultText())
                ) {
                    fragment.coordinator.deleteChildTrackLayer(trackEntity)
                    // Marking it deleted makes a later run skip this track.
                    trackEntity.isDelete = true
                }
            }
            if (fragment.coordinator.mainTracks.isNotEmpty()) {
                fragment.view!!.findViewById<View>(R.id.progressGroup).visibility = View.VISIBLE
            }
        }
    }
}
