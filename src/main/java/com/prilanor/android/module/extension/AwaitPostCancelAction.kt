/*
 * Unposts a pending action from a view when invoked.
 */
package com.prilanor.android.module.extension

import android.view.View

/**
 * @see View.awaitPost
 */
class AwaitPostCancelAction(
    private val action: () -> Unit,
    private val view: View
) : (Throwable?) -> Unit {
    /**
     * The cause is ignored, so null or any throwable removes the same action.
     */
    override fun invoke(cause: Throwable?) {
        view.removeCallbacks(action)
    }
}
