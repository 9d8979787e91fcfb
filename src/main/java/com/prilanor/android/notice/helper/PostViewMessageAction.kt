/*
 * Turns a notice pair into a VIEW handling event on the given component, taking title, sender id
 * and sender name from the pair's first element.
 */
package com.prilanor.android.notice.helper

import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.model.MNoticeSystem

class PostViewMessageAction(
    private val component: ViewComponent
) : (Pair<MNoticeSystem, Int>) -> Unit {

    override fun invoke(pair: Pair<MNoticeSystem, Int>) {
        NoticeEventHelper.postViewMessageEvent(component, NoticeEventHelper.HandlerMessageType.VIEW, "",
            pair.first.title, pair.first.fromUserId, pair.first.fromUserInfo.name)
    }
}
