package com.prilanor.android.common.dialog

import android.view.View
import bind.support.ClickCondition
import bind.support.ClickGuard
import bind.support.ClickListenerBase

class SendClickListener(binding: MicChatInputDialog_ViewBinding, target: MicChatInputDialog) :
    ClickListenerBase() {
    val target = target

    /**
     * Runs onSendMsgClick through a ClickGuard with no conditions; onPostClick fires only when
     * check(true) passes.
     */
    override fun doClick(v: View) {
        val listener = SendClickAction(this,"onSendMsgClick",)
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
