package com.prilanor.android.notice

import app.notice.NoticeTracker
import com.prilanor.android.notice.helper.NoticeEventHelper
import com.prilanor.android.notice.ui.NoticeSystemActivity

/**
 * Posts the official event and the message-list source before opening the "selnelioOfficial" notice
 * page.
 */
class ForwardOfficialNotice(private val tracker: NoticeTracker) : () -> Unit {
    override fun invoke() {
        tracker.statisticsApi.postEvent("notificarin_official")
        NoticeEventHelper.postMessageSourceEvent(
            tracker.component, NoticeEventHelper.MessageSource.MESSAG_LIST
        )
        NoticeSystemActivity.launch(tracker.component, "selnelioOfficial")
    }
}
