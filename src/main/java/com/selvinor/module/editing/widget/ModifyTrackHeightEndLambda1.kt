/*
 * Animator callback that hides the music label. It then binds the edit delegate to the first
 * checked main track using a PipTabSet. If no main track is checked, or the list is empty, it
 * binds an EmptyTabSet with null.
 */
package com.selvinor.module.editing.widget

import android.animation.Animator
import android.view.View
import android.widget.TextView
import app.editing.secondtab.anim.TabSet
import app.util.AppUtils
import com.selvinor.module.editing.R

internal class ModifyTrackHeightEndLambda1(private val container: EditContainer) : (Animator) -> Unit {
    override fun invoke(it: Animator) {
        container.findViewById<TextView>(R.id.tvEditMusic).setVisibility(View.GONE)
        val coordinator = container.coordinator
        (coordinator.mainTracks.firstOrNull { it2 -> it2.isChecked })?.also {
            // Type code 2 becomes the isPic flag, and more than one main track sets multi.
            val isPic = it.mediaFile.type == 2
            val multi = coordinator.mainTracks.size > 1
            val single = !it.mediaFile.isFromServer
            coordinator.editDelegate.bindTrack(TabSet.PipTabSet(isPic, multi, single), it)
        } ?: coordinator.editDelegate.bindTrack(TabSet.EmptyTabSet(), null)
    }
}
