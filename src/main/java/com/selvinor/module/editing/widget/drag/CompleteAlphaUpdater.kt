/*
 * Copies each frame's float animatedValue into the order view's alpha, using an unchecked cast.
 */
package com.selvinor.module.editing.widget.drag

import android.animation.ValueAnimator

internal class CompleteAlphaUpdater(
    private val view: Drag2OrderView

) : Function1<ValueAnimator, Unit> {
    override fun invoke(it: ValueAnimator) {
        view.alpha = it.animatedValue as Float
    }
}
