/*
 * On each click of the clean icon, wraps a CleanClickAction in a ClickGuard, calls the dialog's
 * pre-click hook, and calls its post-click hook only when the guard's check passes.
 */
package com.prilanor.android.common.dialog

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase

class CleanClickListener(binding: MicChatInputDialog_ViewBinding, target: MicChatInputDialog) :
    ClickListenerBase() {
    val target = target

    override fun doClick(v: View) {
        val listener = CleanClickAction(this,"onCleanTextClick",)
        val guard = ClickGuard(
            target, v, "", arrayOf(), arrayOf<ClickCondition>(), listener,
            false
        )
        target.onPreClick(guard)
        if (guard.check(true)) {
            target.onPostClick(guard)
        }
    }
}
