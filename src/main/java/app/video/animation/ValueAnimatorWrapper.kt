/*
 * Wraps a ValueAnimator that animates an IntArray or a FloatArray of keyframes, keeping the array
 * in values so it can be reversed before a run. One UpdateListener, created on the first listener
 * registration, passes each frame's animated value to a value callback and the animator to an
 * update callback. start() runs only once values are set, and applies any pending reversal first.
 */
package app.video.animation

import android.animation.ValueAnimator
import h.d.a.v.e0.animation.ValueAnimatorSpec

/**
 * <pre>
 * 系统↔ValueAnimator封装。
 */
class ValueAnimatorWrapper(val cancelDisabled: Boolean = false): BaseAnimatorWrapper(), ValueAnimatorSpec {
    private val valueAnimator = ValueAnimator()
    var values: Any? = null
    private var onValueChanged: ((Any?) -> Unit)? = null
    private var onUpdate: ((ValueAnimator) -> Unit)? = null
    private var updateListener: UpdateListener? = null


    override val animator
        get() = valueAnimator

    override fun setUpdateTarget(values: Any?) {
        this.values = values
        // Null is stored but leaves the animator's earlier keyframes untouched; any type other
        // than IntArray or FloatArray throws.
        if (values == null) return
        when (values) {
            is IntArray -> valueAnimator.setIntValues(*values.copyOf())
            is FloatArray -> valueAnimator.setFloatValues(*values.copyOf())
            else -> throw IllegalArgumentException("invalid values")
        }
    }

    override fun addUpdateListener(update: ((ValueAnimator) -> Unit)?) {
        // Both registration methods share one UpdateListener, and each replaces only its own
        // earlier callback.
        onUpdate = update
        if (updateListener == null) {
            updateListener = UpdateListener()
            valueAnimator.addUpdateListener(updateListener)
        }
    }

    override fun addValueListener(value: ((Any?) -> Unit)?) {
        onValueChanged = value
        if (updateListener == null) {
            updateListener = UpdateListener()
            valueAnimator.addUpdateListener(updateListener)
        }
    }

    fun start() {
        if (isRunning() || values == null) return
        if (needsReverse) { // 动画方向处理
            // Reversal changes the stored array, so consecutive flagged starts alternate: [0, 100]
            // plays 100→0, then 0→100.
            reverseValues()
            needsReverse = false
        }
        animator.start()
    }

    override fun cancel() {
        // With cancelDisabled set, cancel requests are ignored.
        if (cancelDisabled) return
        animator.cancel()
    }

    fun reverseValues() {
        val actual = values ?: return
        when (actual) {
            is IntArray -> { // 反向动画
                actual.reverse()
                valueAnimator.setIntValues(*actual.copyOf())
            }
            is FloatArray -> {
                actual.reverse()
                valueAnimator.setFloatValues(*actual.copyOf())
            }
            else -> throw IllegalArgumentException("invalid values")
        }
    }

    inner class UpdateListener: ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator?) {
            animation ?: return
            // On every frame the value callback runs before the update callback.
            onValueChanged?.invoke(animation.animatedValue)
            onUpdate?.invoke(animation)
        }
    }
}
