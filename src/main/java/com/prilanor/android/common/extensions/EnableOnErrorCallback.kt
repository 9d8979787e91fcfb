/*
 * A ValueCallback that re-enables the held view when onComplete receives a Throwable, which is
 * ignored and may be null.
 */
package com.prilanor.android.common.extensions

import android.view.View
import com.prilanor.android.data.ValueCallback

private class EnableOnErrorCallback<Arg>(private val targetView: View) : ValueCallback<Throwable> {
    override fun onComplete(result: Throwable?) {
        targetView.isEnabled = true
    }
}
