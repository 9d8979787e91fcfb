/*
 * Collects the properties, duration, delay and interpolator of one ObjectAnimator on a view, which
 * create builds for AnimSet.Builder. Each property call adds a PropertyValuesHolder named after
 * the View property, so all properties of one part run together on the same timing.
 */
package framework.core.lib.widget.helper.anim.builder

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.view.View

/**
 * Describes one property animation of a view (the target of the [AnimSet.Builder] unless [target]
 * names another): each property is given as the values it runs through.
 */
class AnimSetBuilder(internal var view: View?) {
    /**
     * -1 means unset: create leaves the animator's own duration, and the Builder may then fill in
     * its default.
     */
    internal var durationMs: Long = -1L
    internal var startDelayMs: Long = 0L
    internal var interpolator: TimeInterpolator? = null
    private val holders = ArrayList<PropertyValuesHolder>()

    fun target(view: View?): AnimSetBuilder = apply { this.view = view }

    fun duration(ms: Long): AnimSetBuilder = apply { durationMs = ms }

    fun startDelay(ms: Long): AnimSetBuilder = apply { startDelayMs = ms }

    fun interpolator(interpolator: TimeInterpolator?): AnimSetBuilder = apply { this.interpolator = interpolator }

    fun alpha(values: FloatArray): AnimSetBuilder = property(View.ALPHA.name, values)

    /**
     * A single value animates from the property's current value to it; alpha(0f, 1f) runs from 0
     * to 1.
     */
    fun alpha(first: Float, vararg rest: Float): AnimSetBuilder = alpha(floatArrayOf(first, *rest))

    fun translationX(values: FloatArray): AnimSetBuilder = property(View.TRANSLATION_X.name, values)

    fun translationX(first: Float, vararg rest: Float): AnimSetBuilder = translationX(floatArrayOf(first, *rest))

    fun translationY(values: FloatArray): AnimSetBuilder = property(View.TRANSLATION_Y.name, values)

    fun translationY(first: Float, vararg rest: Float): AnimSetBuilder = translationY(floatArrayOf(first, *rest))

    /** Scales x and y together. */
    fun scale(values: FloatArray): AnimSetBuilder {
        // Both axes get the same values, so scale(1f, 1.2f) grows width and height by 20%.
        property(View.SCALE_X.name, values)
        return property(View.SCALE_Y.name, values)
    }

    fun scale(first: Float, vararg rest: Float): AnimSetBuilder = scale(floatArrayOf(first, *rest))

    fun rotation(values: FloatArray): AnimSetBuilder = property(View.ROTATION.name, values)

    private fun property(name: String, values: FloatArray): AnimSetBuilder = apply {
        holders.add(PropertyValuesHolder.ofFloat(name, *values))
    }

    internal fun create(): ObjectAnimator {
        // The holders' names are resolved against the view's setters, so alpha drives setAlpha.
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, *holders.toTypedArray())
        if (durationMs >= 0) animator.duration = durationMs
        animator.startDelay = startDelayMs
        interpolator?.let { animator.interpolator = it }
        return animator
    }
}
