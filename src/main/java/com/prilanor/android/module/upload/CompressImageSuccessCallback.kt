/*
 * Passes a compressed file on to the listener only when it is not null, and drops null results.
 */
package com.prilanor.android.module.upload

import app.image.compress.ResultCallback
import com.prilanor.android.media.bitmap.compress.CompressFile

class CompressImageSuccessCallback(private val listener: ResultCallback) :
(CompressFile?) -> Unit {
    override fun invoke(p1: CompressFile?) {
        p1?.let { listener.onResult(it) }
    }
}
