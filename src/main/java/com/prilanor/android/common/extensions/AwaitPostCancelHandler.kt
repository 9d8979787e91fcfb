/*
 * A cancellation handler holding a view and an action. When invoked, it asks the view to remove a
 * callback that wraps the action, whatever the cause.
 */
package com.prilanor.android.common.extensions

import android.view.View

private class AwaitPostCancelHandler(
    private val view: View,
    private val action: () -> Unit,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeCallbacks { action() }
    }
}
