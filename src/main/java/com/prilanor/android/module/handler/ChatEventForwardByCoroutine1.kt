/*
 * Clears forwardJob on the base chat handler whenever invoked, ignoring the throwable it receives,
 * even null.
 */
package com.prilanor.android.module.handler

import com.prilanor.android.module.handler.BaseChatHandler

class ChatEventForwardByCoroutine1(private val baseHandler: BaseChatHandler) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        baseHandler.forwardJob = null
    }
}
