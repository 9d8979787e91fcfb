/*
 * Copies one animated alpha onto six views: the move layout, the child, audio and main tracks, the
 * time scale and the add-source button. All six therefore fade together in every frame.
 */
package com.selvinor.module.editing.widget

import android.animation.ValueAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvinor.module.editing.R
import com.selvinor.module.editing.widget.timescale.EditTimescaleView
import com.selvinor.module.editing.widget.track.audiotrack.AudioTrackContainer
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer

/**
 * switchDragOrderUi 的透明度动画更新回调：把动画值同步到各轨道控件的透明度。
 */
internal class SwitchDragOrderUiLambda(
    private val container: EditContainer,
) : (ValueAnimator) -> Unit {
    override fun invoke(it: ValueAnimator) {
        // The cast requires a Float-valued animator, such as one created with ofFloat. An animator
        // that produces Int values would throw a ClassCastException here.
        val value = it.getAnimatedValue() as Float
        container.findViewById<ConstraintLayout>(R.id.clMove).setAlpha(value)
        container.findViewById<ChildTrackContainer>(R.id.childTrackContainer).setAlpha(value)
        container.findViewById<AudioTrackContainer>(R.id.audioTrackContainer).setAlpha(value)
        container.findViewById<EditTimescaleView>(R.id.etvScale).setAlpha(value)
        container.findViewById<MainTrackContainer>(R.id.mainTrackContainer).setAlpha(value)
        container.findViewById<ImageView>(R.id.ivAddSource).setAlpha(value)
    }
}
