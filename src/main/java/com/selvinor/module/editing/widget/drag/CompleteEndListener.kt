/*
 * When invoked with an animator, hides the order view and passes its originalIndex and
 * targetIndex, in that order, to the given OrderChangeListener.
 */
package com.selvinor.module.editing.widget.drag

import android.animation.Animator
import android.view.View

internal class CompleteEndListener(
    private val orderView: Drag2OrderView,
    private val orderChangeListener: Drag2OrderView.OrderChangeListener
) : Function1<Animator, Unit> {
    override fun invoke(it: Animator) {
        orderView.visibility = View.GONE
        orderChangeListener.onOrderChanged(
            orderView.originalIndex, orderView.targetIndex
        )
    }
}
