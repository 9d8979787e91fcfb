/*
 * When invoked, opens the "agentAssistant" notice page on the tracker's component, posting no
 * statistics event.
 */
package com.prilanor.android.notice

import app.notice.NoticeTracker
import com.prilanor.android.notice.ui.NoticeSystemActivity

class ForwardAgentNotice(private val tracker: NoticeTracker) : () -> Unit {
    override fun invoke() {
        NoticeSystemActivity.launch(tracker.component, "agentAssistant")
    }
}
