/*
 * Animator update callback that interpolates the track area frame by frame. Each value is start
 * plus delta scaled by the animated fraction. The main track layout params are shared and mutated
 * in place on every frame. The child bar, audio track, divider line and music label each get their
 * own interpolated height, position or alpha.
 */
package com.selvinor.module.editing.widget

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvinor.module.editing.R
import com.selvinor.module.editing.widget.track.audiotrack.AudioTrackContainer
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer

/**
 * modifyTrackHeight 的动画更新回调：按动画进度插值主轨道、子轨道、音频轨道、分隔线和音乐文字。
 */
internal class ModifyTrackHeightLambda2(
    private val mainLp: ConstraintLayout.LayoutParams,
    private val initMainHeight: Int,
    private val diffMainHeight: Int,
    private val initMainMarginTop: Int,
    private val diffMainMarginTop: Int,
    private val container: EditContainer,
    private val initTextAlpha: Float,
    private val diffTextAlpha: Float,
    private val initChildHeight: Float,
    private val diffChildHeight: Float,
    private val initChildAlpha: Float,
    private val diffChildAlpha: Float,
    private val initAudioHeight: Float,
    private val diffAudioHeight: Float,
    private val initAudioDrawTop: Float,
    private val diffAudioDrawTop: Float,
    private val initLineHeight: Int,
    private val diffLineHeight: Int,
) : (ValueAnimator) -> Unit {
    override fun invoke(it: ValueAnimator) {
        val value = it.getAnimatedFraction()
        // The float product is truncated to an Int. For example, start 60, delta −24 and fraction
        // 0.5 give 48.
        mainLp.height = (initMainHeight + diffMainHeight * value).toInt()
        mainLp.topMargin = (initMainMarginTop + diffMainMarginTop * value).toInt()
        // The same mainLp object is reassigned so the mutated height and top margin take effect in
        // a new layout pass.
        container.findViewById<MainTrackContainer>(R.id.mainTrackContainer).setLayoutParams(mainLp)
        container.findViewById<ChildTrackContainer>(R.id.childTrackContainer).also {
            it.barHeight = initChildHeight + diffChildHeight * value
            // barHeight is only read when the container redraws, so the container is redrawn here.
            it.invalidate()
            it.setAlpha(initChildAlpha + diffChildAlpha * value)
        }
        container.findViewById<AudioTrackContainer>(R.id.audioTrackContainer).also {
            val height = (initAudioHeight + diffAudioHeight * value).toInt()
            // The full-height flag needs exact equality after truncation. Intermediate frames that
            // do not land on that pixel value pass false.
            it.setTrackHeight(height, height == EditContainer.fullBarHeightOf(container))
            // trackTop and the height above are both set before invalidate, so one redraw shows
            // both.
            it.trackTop = initAudioDrawTop + diffAudioDrawTop * value
            it.invalidate()
        }
        container.findViewById<View>(R.id.vLine).also {
            // Only height is rewritten, and the line is reassigned its own params so the new
            // height is applied.
            val lp = it.layoutParams as ViewGroup.LayoutParams
            lp.height = (initLineHeight + value * diffLineHeight).toInt()
            it.layoutParams = lp
        }
        container.findViewById<TextView>(R.id.tvEditMusic).also {
            it.setAlpha(initTextAlpha + diffTextAlpha * value)
        }
    }
}
