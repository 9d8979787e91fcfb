/*
 * Drives one ObjectAnimator over up to four float properties, keeping one PropertyValuesHolder per
 * property name in a map and the raw value arrays alongside. Each setter stores its array,
 * rebuilds that property's holder, then pushes every holder back into the animator. start() can
 * reverse the stored arrays in place before running, so playing in the other direction only needs
 * needsReverse set.
 */
package app.video.animation

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import h.d.a.v.e0.animation.PropertyAnimator

/**
 * <pre>
 * 系统↔ObjectAnimator封装。
 */
class PropertyAnimatorWrapper(private val cancelDisabled: Boolean = false): BaseAnimatorWrapper(), PropertyAnimator {
    private val objectAnimator = ObjectAnimator()

    override val animator
        get() = objectAnimator

    override fun setTarget(target: Any?) {
        objectAnimator.target = target
    }

    fun setRepeatCount(repeat: Int) {
        objectAnimator.repeatCount = repeat
    }

    fun setRepeatMode(repeatMode: Int) {
        objectAnimator.repeatMode = repeatMode
    }

    fun start() {
        // Nothing starts while already running or before any setter has supplied values.
        if (isRunning() || propertyHolders.values.isEmpty()) return

        if (needsReverse) { // 动画方向处理
            for (entry in propertyHolders) {
                val key = entry.key
                val properties = when(entry.key) {
                    "alpha" -> alphaValues
                    "translationY" -> translationYValues
                    "scaleX" -> scaleXValues
                    "scaleY" -> scaleYValues
                    else -> null
                } ?: continue
                // Reverses in place, so flagged starts alternate: alpha [0, 1] becomes [1, 0], and
                // on the next flagged start becomes [0, 1] again.
                properties.reverse()
                val holder = propertyHolders[key] ?: continue
                // Updating the existing holder avoids resetting the animator's holder set.
                holder.setFloatValues(*properties.copyOf())
            }
            needsReverse = false
        }
        animator.start()
    }

    override fun cancel() {
        // With cancelDisabled set, cancel requests are ignored and the animation runs to its end.
        if (cancelDisabled) return
        animator.cancel()
    }

    override fun setValues(values: FloatArray?) {
        translationYValues = values
        updateHolder("translationY", values)
    }

    fun setAlpha(alpha: FloatArray?) {
        alphaValues = alpha
        updateHolder("alpha", alpha)
    }

    fun setScaleX(scaleX: FloatArray?) {
        scaleXValues = scaleX
        updateHolder("scaleX", scaleX)
    }

    fun setScale(scale: FloatArray?) {
        scaleXValues = scale
        updateHolder("scaleX", scaleXValues)
        // scaleY gets its own copy; sharing scaleX's array would make start reverse it twice and
        // leave scaleY unreversed.
        scaleYValues = scale?.copyOf()
        updateHolder("scaleY", scaleYValues)
    }

    /**
     * holder辅助方法
     */
    private fun updateHolder(propertyName: String, values: FloatArray?) {
        // A null array leaves the previous holder for that property in place.
        values ?: return
        val holder = PropertyValuesHolder.ofFloat(propertyName, *values.copyOf())
        propertyHolders[propertyName] = holder
        // All holders are passed each time because setValues replaces the animator's whole holder
        // set.
        objectAnimator.setValues(*propertyHolders.values.toTypedArray())
    }

    /**
     * 各属性的取值，反向播放时使用
     */
    private var alphaValues: FloatArray? = null
    private var translationYValues: FloatArray? = null
    private var scaleXValues: FloatArray? = null
    private var scaleYValues: FloatArray? = null
    private val propertyHolders = mutableMapOf<String, PropertyValuesHolder>()
}
