/*
 * Collects float arrays under animator property names and, on start(), turns them into one
 * ObjectAnimator with one PropertyValuesHolder per property, so all of them run together over one
 * duration. Every setter returns the wrapper for chaining. Changes made after start() apply only
 * at the next start(), which first drops the previous animator.
 */
package com.prilanor.android.common.widget.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.view.View

/**
 * One animation of a view built step by step: the values of rotation (setFloatValues), alpha,
 * translationY, scale (x and y), its duration, interpolator and repeats, and what runs when it
 * starts and ends. Nothing runs until start() (or at once, with autoStart, when the target is set
 * and the values are given). playbackTimes is how many times it plays (repeatCount + 1).
 */
class ObjectAnimatorWrapper @JvmOverloads constructor(
    private val autoStart: Boolean = false,
    playbackTimes: Int = 1
) {
    /**
     * Any object, not only a View: ObjectAnimator looks up a setter for each property name on it,
     * for example setAlpha for "alpha".
     */
    private var target: Any? = null
    /**
     * Keys are property names in the order they were first set, which is also the order of the
     * holders in start(). Setting a property again replaces its array.
     */
    private val values = LinkedHashMap<String, FloatArray>()
    /**
     * playbackTimes 3 gives repeat 2; 0 or a negative count gives 0, a single play.
     */
    private var repeat = (playbackTimes - 1).coerceAtLeast(0)
    private var animator: ObjectAnimator? = null

    var duration: Long = 300
    var interpolator: TimeInterpolator? = null
    var onAnimStart: (() -> Unit)? = null
    var onAnimEnd: (() -> Unit)? = null

    var alpha: FloatArray?
        get() = values["alpha"]
        set(value) = put("alpha", value)

    var translationY: FloatArray?
        get() = values["translationY"]
        set(value) = put("translationY", value)

    val isRunning: Boolean
        get() = animator?.isRunning == true

    private fun put(property: String, value: FloatArray?) {
        // Passing null removes the property, so it is left out of the next start().
        if (value == null) values.remove(property) else values[property] = value
    }

    fun setTarget(target: Any?): ObjectAnimatorWrapper = apply {
        this.target = target
        // With autoStart, each call here starts again whenever values exist.
        if (autoStart && values.isNotEmpty()) start()
    }

    fun target(view: View?): ObjectAnimatorWrapper = setTarget(view)

    /** Values of the rotation, in degrees. */
    fun setFloatValues(vararg rotation: Float): ObjectAnimatorWrapper = apply {
        put("rotation", rotation)
        // This and setTarget are the only autoStart triggers, and whichever comes second starts
        // the animation. alpha, translation and scale never start it.
        if (autoStart && target != null) start()
    }

    fun alpha(values: FloatArray): ObjectAnimatorWrapper = apply { alpha = values }

    fun translation(vararg values: Float): ObjectAnimatorWrapper = apply { translationY = values }

    fun scale(vararg values: Float): ObjectAnimatorWrapper = apply {
        // Both axes share one array, so x and y always scale together.
        put("scaleX", values)
        put("scaleY", values)
    }

    @JvmName("withDuration")
    fun setDuration(duration: Long): ObjectAnimatorWrapper = apply { this.duration = duration }

    fun duration(duration: Long): ObjectAnimatorWrapper = setDuration(duration)

    @JvmName("withInterpolator")
    fun setInterpolator(interpolator: TimeInterpolator?): ObjectAnimatorWrapper = apply { this.interpolator = interpolator }

    fun interpolator(interpolator: TimeInterpolator?): ObjectAnimatorWrapper = setInterpolator(interpolator)

    /**
     * This takes the raw repeat count, unlike the constructor's playbackTimes: 2 here means three
     * plays.
     */
    fun setRepeatCount(count: Int): ObjectAnimatorWrapper = apply { repeat = count }

    fun onAnimStart(block: () -> Unit): ObjectAnimatorWrapper = apply { onAnimStart = block }

    fun onAnimEnd(block: () -> Unit): ObjectAnimatorWrapper = apply { onAnimEnd = block }

    fun onEnd(block: () -> Unit): ObjectAnimatorWrapper = onAnimEnd(block)

    fun start(): ObjectAnimatorWrapper = apply {
        // Listeners are removed before cancel, because cancel would otherwise fire onAnimEnd for
        // the run being replaced.
        animator?.removeAllListeners()
        animator?.cancel()
        // Each array gives keyframes; alpha [0, 1] fades from 0 to 1 over the duration.
        val holders = values.map { (name, v) -> PropertyValuesHolder.ofFloat(name, *v) }.toTypedArray()
        val anim = ObjectAnimator.ofPropertyValuesHolder(target, *holders)
        anim.duration = duration
        anim.repeatCount = repeat
        // A null interpolator keeps ObjectAnimator's default.
        interpolator?.let { anim.interpolator = it }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                onAnimStart?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimEnd?.invoke()
            }
        })
        animator = anim
        anim.start()
    }

    fun cancel() {
        // The listener stays attached, so cancelling still runs onAnimEnd.
        animator?.cancel()
    }
}
