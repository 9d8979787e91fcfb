package com.prilanor.android.common.dialog

import android.view.View
import bind.support.ClickCondition
import bind.support.ClickGuard
import bind.support.ClickListenerBase

class CleanClickListener(binding: MicChatInputDialog_ViewBinding, target: MicChatInputDialog) :
    ClickListenerBase() {
    val target = target

    /**
     * Same guard flow as the send button, running onCleanTextClick instead.
     */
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
