/*
 * Moves the binder's top and bottom containers together, setting each one's alpha and horizontal
 * offset to its start value plus its diff scaled by the animator's fraction on every update.
 */
package com.selvinor.module.editing.second_tab

import android.animation.ValueAnimator

import app.editing.secondtab.anim.SecondTabBinder

/**
 * 动画执行
 */
class TabVisibleAnimUpdater(
  private val binder: SecondTabBinder,
  private val initFirstAlpha: Float, private val diffFirstAlpha: Float, private val initFirstX: Float, private val diffFirstX: Float,
  private val initSecondAlpha: Float, private val diffSecondAlpha: Float, private val initSecondX: Float, private val diffSecondX: Float
) : (ValueAnimator) -> Unit {
  override fun invoke(it: ValueAnimator) {
    // The fraction already has the animator's interpolator applied; for example, init alpha 0 with
    // diff 1 at f = 0.5 gives alpha 0.5.
    val f = it.animatedFraction
    binder.topContainer!!.alpha = initFirstAlpha + diffFirstAlpha * f
    binder.topContainer!!.translationX = initFirstX + diffFirstX * f
    binder.bottomContainer!!.alpha = initSecondAlpha + diffSecondAlpha * f
    binder.bottomContainer!!.translationX = initSecondX + diffSecondX * f
  }
}
