/*
 * Click action that closes the search screen by calling finishSelf with null on the listener's
 * activity.
 */
package com.prilanor.android.module.music.ui

import widget.click.MethodExecutor

class CancelAction(private val listener: CancelClickListener, callName: String) : MethodExecutor(
    callName) {
    override fun invoke2(): Any? {
        listener.activity.finishSelf(null)
        return null
    }
}
