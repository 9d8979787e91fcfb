/*
 * Error callback that re-enables the target view for any throwable it receives, or for null.
 */
package com.prilanor.android.module.extension.view

import android.view.View
import com.prilanor.android.data.ValueCallback

class JumpEnableErrorCallback<in Arg> (val targetView:View) : ValueCallback<Throwable> {
    override fun onComplete(e: Throwable?) {
        targetView.isEnabled = true
    }
}
