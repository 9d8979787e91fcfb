/*
 * Sends a local-video material track to the matte panel. If the playhead lies outside the track,
 * it writes a seek fraction into the shared FloatRef. It then removes the track's layer from the
 * engine. Clips longer than 30 seconds only get a toast. Shorter clips open the matte panel and
 * bind it to the track.
 */
package com.selvinor.module.editing

import app.util.AppUtils
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.widget.EditContainer
import kotlin.jvm.internal.Ref

class CutTask(
    private val trackData: BaseTrackData,
    private val seekPercent: Ref.FloatRef,
    private val totalDuration: Int,
    private val fragment: EditFragmentV2
) : () -> Unit {

    override fun invoke() = with(fragment) {
        // Any other track kind, or a material that is not a local video, leaves everything
        // untouched.
        if (trackData is ChildTrackEntity && trackData.isMaterial && trackData.material.isLocalVideo) {
            if (!(trackData.axisTimeStart <= EditContainer.currentTime && EditContainer.currentTime <= trackData.axisTimeEnd)) {
                // Example: an axisTimeStart of 2000 with a totalDuration of 10000 stores 0.2 in
                // the ref.
                seekPercent.apply { element = trackData.axisTimeStart.toFloat() / totalDuration }
            }
            coordinator.engine.removeLayer(trackData.layerHandle)
            //超过30秒时仅提示
            if (AppUtils.getMetaData(trackData.material.mediaFile.uri).duration > 30 * 1000) {
                showToast(getString(R.string.clip_matte_tips_duration_too_long))
            } else {
                showSubPanel(true, matteFragment)
                matteFragment.bindTrack(trackData)
            }
        }
    }
}
