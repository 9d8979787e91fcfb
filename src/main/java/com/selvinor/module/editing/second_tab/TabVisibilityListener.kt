/*
 * Swaps the binder's containers when invoked with an animator: showSecond shows the bottom
 * container and hides the top, and false does the reverse.
 */
package com.selvinor.module.editing.second_tab

import android.animation.Animator
import android.view.View

import app.editing.secondtab.anim.SecondTabBinder

class TabVisibilityListener(
  private val binder: SecondTabBinder,
  private val showSecond: Boolean
) : (Animator) -> Unit {
  override fun invoke(it: Animator) {
    binder.topContainer!!.visibility = if (showSecond) View.GONE else View.VISIBLE
    binder.bottomContainer!!.visibility = if (showSecond) View.VISIBLE else View.GONE
  }
}
