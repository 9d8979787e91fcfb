/*
 * Cancellation callback that, when invoked with any throwable or null, calls removeCallbacks on
 * the view with a new runnable wrapping action.
 */
package com.prilanor.android.module.extension.view

import android.view.View

class AwaitPostCancelHandler(
  private val view: View,
  private val action: () -> Unit
) : ((Throwable?) -> Unit) {
  override fun invoke(throwable: Throwable?) {
    view.removeCallbacks { action() }
  }
}
