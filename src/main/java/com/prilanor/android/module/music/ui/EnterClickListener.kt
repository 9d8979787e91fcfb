/*
 * Handles taps on the entry box by building an EnterAction named "enter" around the tapped view
 * and running it once the empty condition list passes.
 */
package com.prilanor.android.module.music.ui

import android.view.View

import widget.click.ActionCondition
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor

class EnterClickListener(binding: MusicSearchActivity_ViewBinding, val activity: MusicSearchActivity) : DebouncedClickListener() {
    override fun onSingleClick(view: View?) {
        val conditions = arrayOf<ActionCondition>()
        // view!! throws when the click arrives with no view, because EnterAction needs a non-null
        // View to focus.
        val action: MethodExecutor = EnterAction(this, "enter", view!!)
        // runs the bound method once, only when every condition passes
        if (conditions.all { it.check() }) {
            if (!action.invoked) {
                action.invoked = true
                action.result = action.invoke()
            }
        }
    }
}
