/*
 * Handles taps on the cancel text view. Each click builds a new CancelAction named "cancel" and
 * runs it only if the condition list passes.
 */
package com.prilanor.android.module.music.ui

import android.view.View

import widget.click.ActionCondition
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor

class CancelClickListener(binding: MusicSearchActivity_ViewBinding, val activity: MusicSearchActivity) : DebouncedClickListener() {
    override fun onSingleClick(view: View?) {
        // The condition array is empty, and all() on an empty array is true, so every click that
        // reaches this method runs the action.
        val conditions = arrayOf<ActionCondition>()
        val action: MethodExecutor = CancelAction(this, "cancel")
        // runs the bound method once, only when every condition passes
        if (conditions.all { it.check() }) {
            if (!action.invoked) {
                action.invoked = true
                action.result = action.invoke()
            }
        }
    }
}
