package com.prilanor.android.notice

import app.notice.NoticeTracker
import com.prilanor.android.notice.helper.NoticeEventHelper
import com.prilanor.android.notice.ui.NoticeSystemActivity

/**
 * Posts the tutorials event and the message-list source before opening the "selnelioAssistant"
 * notice page.
 */
class ForwardAssistantNotice(private val tracker: NoticeTracker) : () -> Unit {
    override fun invoke() {
        tracker.statisticsApi.postEvent("notification_tutorials")
        NoticeEventHelper.postMessageSourceEvent(
            tracker.component, NoticeEventHelper.MessageSource.MESSAG_LIST
        )
        NoticeSystemActivity.launch(tracker.component, "selnelioAssistant")
    }
}
