/*
 * Wraps a Runnable as an Animator callback. It runs the Runnable and ignores the Animator
 * argument.
 */
package com.selvinor.module.editing.widget

import android.animation.Animator

/**
 * switchDragOrderUi 的动画回调：执行传入的 runnable。
 */
internal class SwitchDragOrderUiStartRunner(private val runnable: Runnable) : (Animator) -> Unit {
    override fun invoke(it: Animator) { runnable.run() }
}
