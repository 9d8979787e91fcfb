/*
 * Holds a statistics API for the notice component. It defaults to StatisticsService and is marked
 * for injection, and @Transient keeps it out of Java serialization.
 */
package app.notice

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.statistics.StatisticsService
import kotlin.jvm.Transient

class NoticeTracker(val component: ViewComponent) {
    @AutoWired
    @Transient
    var statisticsApi: StatisticsAPI = StatisticsService
}
