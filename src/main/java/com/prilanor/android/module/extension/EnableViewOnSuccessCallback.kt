/*
 * Re-enables the target view when a completion result arrives, whatever the serializable value is,
 * including null.
 */
package com.prilanor.android.module.extension

import android.view.View
import com.prilanor.android.data.ValueCallback
import java.io.Serializable

class EnableViewOnSuccessCallback(
    private val targetView: View
) : ValueCallback<Serializable?> {

    override fun onComplete(result: Serializable?) {
        targetView.isEnabled = true
    }
}
