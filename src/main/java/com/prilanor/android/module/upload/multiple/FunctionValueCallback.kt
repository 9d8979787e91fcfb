/*
 * Adapts a Kotlin function to ValueCallback, passing each completed value, null included, straight
 * through.
 */
package com.prilanor.android.module.upload.multiple

import com.prilanor.android.data.ValueCallback

internal class FunctionValueCallback(private val function: Function1<Any?, Unit>) :
    ValueCallback<Any?> {

    override fun onComplete(t: Any?) =
        function.invoke(t)
}
