/*
 * Extends AnimatorSpec with an update target, callbacks that receive the ValueAnimator, and
 * callbacks that receive an untyped value.
 */
package h.d.a.v.e0.animation

import android.animation.ValueAnimator

interface ValueAnimatorSpec : AnimatorSpec {

    fun setUpdateTarget(target: Any?)

    fun addUpdateListener(action: ((ValueAnimator) -> Unit)?)

    fun addValueListener(action: ((Any?) -> Unit)?)
}
