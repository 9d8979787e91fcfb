/*
 * Per-frame update that moves the track layout linearly between a start state and an end state.
 * Each property is computed as init + diff × animated fraction. Fraction 0 reproduces the start,
 * and fraction 1 reaches init + diff. Each frame updates the main track's height and top margin,
 * the child bar's height and alpha, the audio track's height and draw top, the divider line's
 * height, and the music label's alpha.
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
internal class ModifyTrackHeightLambda1(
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
        // The Int result truncates toward zero. Init 100 and diff 50 give 125 at fraction 0.5. At
        // fraction 0.33 the value is 116.5, which becomes 116.
        mainLp.height = (initMainHeight + diffMainHeight * value).toInt()
        mainLp.topMargin = (initMainMarginTop + diffMainMarginTop * value).toInt()
        // The same mutated mainLp object is passed back so the view applies the new height and
        // margin through a fresh layout.
        container.findViewById<MainTrackContainer>(R.id.mainTrackContainer).setLayoutParams(mainLp)
        container.findViewById<ChildTrackContainer>(R.id.childTrackContainer).also {
            it.barHeight = initChildHeight + diffChildHeight * value
            // The container is redrawn after barHeight changes, so the new bar height shows in
            // this frame.
            it.invalidate()
            it.setAlpha(initChildAlpha + diffChildAlpha * value)
        }
        container.findViewById<AudioTrackContainer>(R.id.audioTrackContainer).also {
            val height = (initAudioHeight + diffAudioHeight * value).toInt()
            // The flag is true only when the truncated height exactly equals EditContainer's full
            // bar height for this container.
            it.setTrackHeight(height, height == EditContainer.fullBarHeightOf(container))
            it.trackTop = initAudioDrawTop + diffAudioDrawTop * value
            it.invalidate()
        }
        container.findViewById<View>(R.id.vLine).also {
            // Only height is changed, so the base LayoutParams type is enough for any parent
            // layout.
            val lp = it.layoutParams as ViewGroup.LayoutParams
            lp.height = (initLineHeight + value * diffLineHeight).toInt()
            it.layoutParams = lp
        }
        container.findViewById<TextView>(R.id.tvEditMusic).also {
            it.setAlpha(initTextAlpha + diffTextAlpha * value)
        }
    }
}
