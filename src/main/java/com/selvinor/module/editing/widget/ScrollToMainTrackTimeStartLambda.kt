/*
 * Turns a stream of absolute values into deltas for the time scale. The previous value is kept in
 * a FloatRef that the caller shares across calls.
 */
package com.selvinor.module.editing.widget

import app.util.AppUtils
import com.selvinor.module.editing.R
import com.selvinor.module.editing.widget.timescale.EditTimescaleView
import kotlin.jvm.internal.Ref

/**
 * scrollToMainTrackTimeStart 的滚动回调：按与上一次值的差量移动时间刻度，并记录本次值。
 */
internal class ScrollToMainTrackTimeStartLambda(
    private val lastValue: Ref.FloatRef,
    private val container: EditContainer,
) : (Float) -> Unit {
    override fun invoke(next: Float) {
        val moved = next - lastValue.element
        container.findViewById<EditTimescaleView>(R.id.etvScale).onTimeChanged(moved, null, false, false)
        // Storing next after the call makes the following delta relative to it. For example, 10
        // followed by 25 moves the scale by 15.
        lastValue.element = next
    }
}
