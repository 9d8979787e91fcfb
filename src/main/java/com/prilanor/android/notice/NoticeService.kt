/*
 * Provides the NoticeAPI entry points as a singleton; each method opens a notice activity from the
 * caller's ViewComponent. The main page opens with no arguments. The two system-notice methods
 * open NoticeSystemActivity with a "type" argument that selects the assistant or the official
 * page.
 */
package com.prilanor.android.notice

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.NoticeAPI
import com.prilanor.android.notice.ui.MainNoticeActivity
import com.prilanor.android.notice.ui.NoticeSystemActivity

@Service
object NoticeService : NoticeAPI {

    /**
     * Unlike the two methods below, this passes no "type" argument, only null data.
     */
    override fun forwardNoticePage(component: ViewComponent) {
        component.dispatchActivity<java.io.Serializable>(
                MainNoticeActivity::class.java,
                null
        )
    }

    /**
     * Uses the same "selnelioAssistant" type as ForwardAssistantNotice.
     */
    override fun dispatchNoticeSystemForAssistant(component: ViewComponent) {
        component.dispatchActivityWithArgs<java.io.Serializable>(
                NoticeSystemActivity::class.java,
                null,
                KeyValuePair("type", "selnelioAssistant")
        )
    }

    /**
     * Uses the same "selnelioOfficial" type as ForwardOfficialNotice.
     */
    override fun dispatchNoticeSystemForNotice(component: ViewComponent) {
        component.dispatchActivityWithArgs<java.io.Serializable>(
                NoticeSystemActivity::class.java,
                null,
                KeyValuePair("type", "selnelioOfficial")
        )
    }

}
