/*
 * Commits the panel's state into the fragment's original cover. It then hands that cover back
 * through onConfirm(true, editingCover, cover). When originalCover is null, nothing is written and
 * no callback is made.
 */
package com.selvinor.module.editing.design.cover

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.BaseTrackData
import widget.click.MethodExecutor

class ConfirmAction(
    val outer: ConfirmClickListener, name: String
):MethodExecutor(name){
    override fun invoke(): Any? {
                val cover = outer.fragment.originalCover
                if (cover != null) {
                    val layoutParams = outer.fragment.view?.findViewById<View>(R.id.vBg)!!.layoutParams
                    val frameParams = layoutParams as ConstraintLayout.LayoutParams
                    // The vBg start margin picks the cover kind: a margin of 0 sets useFrameCover
                    // to true, and any other value, e.g. 12, sets it to false.
                    cover.useFrameCover = frameParams.marginStart == 0
                    cover.localCoverPath = outer.fragment.localCoverPath
                    if (cover.isDefaultCover) cover.isDefaultCover = false

                    val coverData: BaseTrackData? = outer.fragment.view?.findViewById<EditCoverThumbView>(R.id.coverThumb)!!.coverData
                    // Entity uuid and timeline position change only when the thumbnail holds cover
                    // data; otherwise the cover keeps its earlier values.
                    if (coverData != null) {
                        cover.coverEntityUUID = coverData.uuid
                        cover.coverPosition = outer.fragment.view?.findViewById<EditCoverThumbView>(R.id.coverThumb)!!.coverTimeline
                    }

                    outer.fragment.callback!!.onConfirm(true, outer.fragment.editingCover, cover)
                }
                return null
    }
}
