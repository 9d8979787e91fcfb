/*
 * When invoked, records the "notification_noticeSetting" event and then opens the system
 * notification settings for the app context.
 */
package com.prilanor.android.notice

import app.handler.AppIntents
import app.notice.NoticeTracker

class OpenAppNotifySetting(private val tracker: NoticeTracker) : () -> Unit {
    override fun invoke() {
        tracker.statisticsApi.postEvent("notification_noticeSetting")
        AppIntents.openNotificationSettings(tracker.component.appContext)
    }
}
