/*
 * Enter action: passes the tapped view to the activity's enter method, which focuses that view and
 * opens the keyboard.
 */
package com.prilanor.android.module.music.ui

import android.view.View

import widget.click.MethodExecutor

class EnterAction(private val listener: EnterClickListener, callName: String, val view: View) : MethodExecutor(
    callName) {
    override fun invoke2(): Any? {
        listener.activity.enter(view)
        return null
    }
}
