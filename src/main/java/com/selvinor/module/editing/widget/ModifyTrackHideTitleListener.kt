/*
 * Hides the music title with GONE, so it stops taking layout space instead of only turning
 * transparent.
 */
package com.selvinor.module.editing.widget

import android.animation.Animator
import android.view.View
import android.widget.TextView
import com.selvinor.module.editing.R

internal class ModifyTrackHideTitleListener(private val container: EditContainer) :
    (Animator) -> Unit {
    override fun invoke(animation: Animator) {
        container.findViewById<TextView>(R.id.tvEditMusic).apply {
            visibility = View.GONE
        }
    }
}
