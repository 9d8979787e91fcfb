/*
 * Registers an idle handler on the message queue. When a timeout is given, it first schedules a
 * delayed fallback on the component's handler. The fallback unregisters that idle handler and runs
 * the action directly.
 */
package com.prilanor.android.module.extension

import android.os.MessageQueue
import com.prilanor.android.app.core.ViewComponent

class DoOnMainThreadIdleAction(
    private val viewComponent: ViewComponent,
    private val timeout: Long?,
    private val idleHandler: MessageQueue.IdleHandler,
    private val action: () -> Unit,
) : (MessageQueue) -> Unit {

    override fun invoke(messageQueue: MessageQueue) {
        // A null timeout means no fallback, so the action then depends on the idle handler alone.
        timeout?.let {
            viewComponent.handler.postDelayed({
                // 防止idle不回调
                messageQueue.removeIdleHandler(idleHandler)
                action()
            }, it)
        }
        messageQueue.addIdleHandler(idleHandler)
    }
}
