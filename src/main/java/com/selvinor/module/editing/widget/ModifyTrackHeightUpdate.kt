/*
 * Animates the track area between two layouts. On each frame, every size, margin and alpha is set
 * to its initial value plus its difference times the animation's fraction. It resizes the main
 * track through the shared mainLp, redraws the child and audio tracks with new heights, resizes
 * the vertical line and fades the music title.
 */
package com.selvinor.module.editing.widget

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvinor.module.editing.R
import com.selvinor.module.editing.widget.track.audiotrack.AudioTrackContainer
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer

/**
 * 根据占据高度，调整各个单一轨道高度
 *
 * @param initTextAlpha 提示文字初始值
 * @param initChildHeight 子轨道初始值
 * @param initAudioHeight 音轨初始值
 * @param initAudioDrawTop 音轨初始值
 * @param initLineHeight 竖线初始值
 */
internal class ModifyTrackHeightUpdate(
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
    private val diffLineHeight: Int
) : (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        // At fraction 0.5, initMainHeight 100 and diffMainHeight -40 give 80, and toInt drops any
        // partial pixel.
        val r = animator.animatedFraction
        mainLp.height = (initMainHeight + diffMainHeight * r).toInt()
        mainLp.topMargin = (initMainMarginTop + diffMainMarginTop * r).toInt()
        // Assigning the params back makes the view lay out again with the new height and margin.
        container.findViewById<MainTrackContainer>(R.id.mainTrackContainer).layoutParams = mainLp
        container.findViewById<ChildTrackContainer>(R.id.childTrackContainer).apply {
            // barHeight only affects drawing, so the view is invalidated to repaint with it.
            this.barHeight = initChildHeight + diffChildHeight * r
            invalidate()
            alpha = initChildAlpha + diffChildAlpha * r
        }
        container.findViewById<AudioTrackContainer>(R.id.audioTrackContainer).apply {
            val height = (initAudioHeight + diffAudioHeight * r).toInt()
            // The full-height flag compares the truncated Int, so it is true only when the height
            // equals EditContainer's full bar height exactly.
            setTrackHeight(height, height == EditContainer.fullBarHeightOf(container))
            trackTop = initAudioDrawTop + diffAudioDrawTop * r
            invalidate()
        }
        container.findViewById<View>(R.id.vLine).apply {
            // The params are changed in place and then set back, which makes the line view lay out
            // again.
            layoutParams = this.layoutParams.apply {
                height = (initLineHeight + diffLineHeight * r).toInt()
            }
        }
        container.findViewById<TextView>(R.id.tvEditMusic).apply {
            alpha = initTextAlpha + diffTextAlpha * r
        }
    }

}
