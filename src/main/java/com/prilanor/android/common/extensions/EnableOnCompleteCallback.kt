/*
 * A ValueCallback that re-enables the held view when it completes, ignoring the result value,
 * which may be null.
 */
package com.prilanor.android.common.extensions

import android.view.View
import com.prilanor.android.data.ValueCallback
import java.io.Serializable

private class EnableOnCompleteCallback(private val targetView: View) : ValueCallback<Serializable?> {
    override fun onComplete(result: Serializable?) {
        targetView.isEnabled = true
    }
}
