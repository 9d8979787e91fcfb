/*
 * Forwards every throwable to the toolbar handler's showError, together with code 3313 and a fixed
 * message.
 */
package com.prilanor.android.module.handler

import com.prilanor.android.module.handler.ChatToolBarClickHandler

class ChatToolBarClickHandlerOpenGroupWork3(private val handler: ChatToolBarClickHandler) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        handler.showError(throwable, 3313, "作业已删除")
    }
}
