/*
 * Extends AnimatorSpec with float values and a target object to animate.
 */
package h.d.a.v.e0.animation

interface PropertyAnimator : AnimatorSpec {

    fun setValues(values: FloatArray?)

    fun setTarget(target: Any?)
}
