package com.selvinor.module.editing.design.cover

import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import kotlin.jvm.internal.Ref

/**
 * Shows a cover in the panel once its view is there: changed main tracks are copied in and handed
 * to the frame strip, the cursor goes to the cover's position and the cover's tab is shown.
 */
class CoverUpdateTask(
    private val changed: Ref.BooleanRef,
    private val fragment: EditCoverPanelFragment,
    private val musicTracks: ArrayList<MainTrackEntity>,
    private val entity: CoverEntity,
) : Runnable {

    override fun run() {
        val thumbView = fragment.view?.findViewById<EditCoverThumbView>(R.id.coverThumb) ?: return
        if (changed.element) {
            fragment.mainTrackData.clear()
            fragment.mainTrackData.addAll(musicTracks)
            thumbView.setTrackData(fragment.mainTrackData, EditCoverPanelFragment.ThumbSeekListener(fragment.callback))
        }
        thumbView.updateCurrentBitmap(entity.playPercent)
        thumbView.invalidate()
        fragment.switchShowTab(entity.useFrameCover, false)
    }
}
