/*
 * Runs the given action only when the boolean result is true; a false result is ignored.
 */
package com.prilanor.android.module.live.create

import com.prilanor.android.data.ValueCallback

internal class CheckPermissionsCallback(private val resultAction: () -> Unit) :
    ValueCallback<Boolean> {
    override fun onComplete(b: Boolean) {
        if (b) {
            resultAction()
        }
    }
}
