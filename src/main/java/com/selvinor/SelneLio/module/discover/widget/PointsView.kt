/*
 * Shows a points counter in one of two inflated layouts, a normal MotionLayout and an over-limit
 * ConstraintLayout, and toggles which one is visible. showPoints sets the value at once.
 * playIncrease runs the normal layout's transition, fires an effect and a Lottie animation at set
 * progress points, and rolls the NumberView to the increased value only when the transition
 * completes. overLimit records the last state passed in and blocks further increases once it is
 * set. Click and long-click listeners go to one target view inside each layout rather than to this
 * view.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.core.view.isVisible
import shared.app.core.module.feature.effect.EffectPlayer
import com.airbnb.lottie.LottieAnimationView
import com.selvinor.SelneLio.R

class PointsView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    val normalView: MotionLayout
    val limitView: ConstraintLayout

    private var overLimit = false

    init {
        // Each inflate attaches its layout to this view and returns this view, so index 0 is the
        // first layout's root and index 1 the second's. The order of these two calls sets those
        // indices.
        normalView = (FrameLayout.inflate(context, R.layout.layout_points, this) as ViewGroup).get(0) as MotionLayout
        limitView = (FrameLayout.inflate(context, R.layout.layout_points_limit, this) as ViewGroup).get(1) as ConstraintLayout
    }

    fun showPoints(points: Int, isOverLimit: Boolean) {
        this.overLimit = isOverLimit
        if (isOverLimit) {
            limitView.isVisible = true
            normalView.isVisible = false
            // Both layouts live under this view, so findViewById reaches either NumberView.
            findViewById<NumberView>(R.id.tvNumLimit).setNumber(points, false)
        } else {
            limitView.isVisible = false
            normalView.isVisible = true
            findViewById<NumberView>(R.id.tvNum).setNumber(points, false)
        }
    }

    fun playIncrease(increase: Int, isOverLimit: Boolean) {
        // Checks the state stored by the earlier call before overwriting it, so the increase that
        // first crosses the limit still plays.
        if (this.overLimit) {
            return
        }
        this.overLimit = isOverLimit
        findViewById<TextView>(R.id.tvIncrease).text = "+$increase"
        findViewById<LottieAnimationView>(R.id.animLightWaves).let { lav ->
            lav.progress = 0f
        }
        // Resets to the start and plays to the end. The new listener replaces the one from any
        // earlier call, and it starts with fresh one-shot flags.
        normalView.let {
            it.progress = 0f
            it.transitionToEnd()
            it.setTransitionListener(object : TransitionAdapter() {
                private var lightStarted = false
                private var reported = false
                override fun onTransitionChange(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                    super.onTransitionChange(motionLayout, startId, endId, progress)
                    if (!reported) {
                        // Progress is compared as a whole percentage, so the effect plays once
                        // when the transition reaches 45% and the light waves start once at 58%.
                        if ((progress * 100).toInt() >= 45) {
                            EffectPlayer.instance.play(6)
                            reported = true
                        }
                    }
                    if (!lightStarted) {
                        if ((progress * 100).toInt() >= 58) {
                            findViewById<LottieAnimationView>(
                                R.id.animLightWaves
                            ).playAnimation()
                            lightStarted = true
                        }
                    }
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    super.onTransitionCompleted(motionLayout, currentId)
                    val nts = findViewById<NumberView>(R.id.tvNum)
                    // Adds to the value shown or already being rolled to; for example, 120 plus an
                    // increase of 5 rolls to 125.
                    val newNum = nts.num + increase
                    nts.setNumber(newNum, true)
                    // Uses the isOverLimit passed to this call. The limit counter rolls from its
                    // own current value to the same new total.
                    if (isOverLimit) {
                        limitView.isVisible = true
                        normalView.isVisible = false
                        findViewById<NumberView>(R.id.tvNumLimit).setNumber(
                            newNum, true
                        )
                    }
                }
            })
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener goes only to the two inner targets, not to this FrameLayout itself.
        findViewById<View>(R.id.viewTarget).setOnClickListener(l)
        findViewById<View>(R.id.viewTargetLimit).setOnClickListener(l)
    }

    override fun setOnLongClickListener(
        l: OnLongClickListener?
    ) {
        findViewById<View>(R.id.viewTarget).setOnLongClickListener(
            l
        )
        findViewById<View>(R.id.viewTargetLimit).setOnLongClickListener(
            l
        )
    }

}
