/*
 * Reports a message-view event: given a system notice paired with an Int, it forwards the notice's
 * title, sender id and sender name to AdNavigator under the VIEW type.
 */
package com.prilanor.android.module.group.helper

import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.model.MNoticeSystem
import com.prilanor.android.module.group.track.AdNavigator

/**
 * Implementing the function type lets an instance be passed straight in as a callback wherever
 * such a pair handler is expected.
 */
class ViewMessageEventHandler(private val component: ViewComponent) :
    (Pair<MNoticeSystem, Int>) -> Unit {
    override fun invoke(pair: Pair<MNoticeSystem, Int>) {
        AdNavigator.postHandleMessageEvent(
            component,
            HandlerMessageType.VIEW,
            "",
            pair.first.title,
            pair.first.fromUserId,
            pair.first.fromUserInfo.name
        )
    }
}
