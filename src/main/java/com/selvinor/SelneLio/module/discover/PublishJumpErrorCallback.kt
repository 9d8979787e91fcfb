/*
 * Re-enables targetView when called back with a Throwable; the value, even null, is never
 * inspected.
 */
package com.selvinor.SelneLio.module.discover

import android.view.View
import com.prilanor.android.data.ValueCallback

private class PublishJumpErrorCallback<Arg>(private val targetView: View) : ValueCallback<Throwable> {
        override fun onComplete(value: Throwable?) {
            targetView.setEnabled(true)
        }
    }
