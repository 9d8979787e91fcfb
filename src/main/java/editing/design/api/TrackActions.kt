/*
 * Declares actions on a single BaseTrackData: selecting, updating with or without a runnable,
 * removing, and reaching the design provider.
 */
package editing.design.api

import com.selvinor.module.editing.designer.DesignProvider
import com.selvinor.module.editing.designer.entity.BaseTrackData

interface TrackActions {

    fun setTrackSelected(track: BaseTrackData, isSelected: Boolean)
    fun updateTrack(track: BaseTrackData, onAction: Runnable)
    fun removeTrack(track: BaseTrackData)
    fun getDesignProvider(): DesignProvider
    fun updateTrack(track: BaseTrackData)
    fun selectTrack(item: BaseTrackData)
}
