/*
 * Re-enables the target view when a failure is reported, whatever the throwable is, including
 * null.
 */
package com.prilanor.android.module.extension

import android.view.View
import com.prilanor.android.data.ValueCallback

class EnableViewOnFailureCallback<Arg>(
    private val targetView: View
) : ValueCallback<Throwable> {

    override fun onComplete(throwable: Throwable?) {
        targetView.isEnabled = true
    }
}
