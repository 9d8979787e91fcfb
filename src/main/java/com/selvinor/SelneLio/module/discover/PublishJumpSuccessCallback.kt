/*
 * Re-enables targetView when completion arrives with a Serializable result; the value, possibly
 * null, is not inspected at all.
 */
package com.selvinor.SelneLio.module.discover

import android.view.View
import com.prilanor.android.data.ValueCallback
import java.io.Serializable

private class PublishJumpSuccessCallback<Arg>(private val targetView: View) : ValueCallback<Serializable> {
        override fun onComplete(value: Serializable?) {
            targetView.setEnabled(true)
        }
    }
