/*
 * Each public entry point below hands its own fixed entrance label to track. When enable is true,
 * track turns on the VideoInformer event and attaches that label to it as report_entrance. This
 * object only records the entrance; it posts no event itself.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity

/**
 * Remembers from which place the report page was opened; the report events sent later carry it.
 */
object ReportEventHelper {

    private fun track(entrance: String, enable: Boolean) {
        // With enable false the method returns before EventCollector is touched.
        if (!enable) return
        EventCollector.enable(true, SensorEntity.VideoInformer::class.java)
        // The array holds only VideoInformer, so report_entrance is attached to that one event
        // class.
        EventCollector.attachProperty(arrayOf(SensorEntity.VideoInformer::class.java), "report_entrance" to entrance)
    }

    @JvmStatic fun trackReportOpen(component: ViewComponent, enable: Boolean) = track("视频详情", enable)
    @JvmStatic fun trackReportEnter(component: ViewComponent, enable: Boolean) = track("直播间", enable)
    @JvmStatic fun trackReportShow(component: ViewComponent, enable: Boolean) = track("个人页", enable)
    @JvmStatic fun trackReportStart(component: ViewComponent, enable: Boolean) = track("视频评论", enable)
    @JvmStatic fun trackReportVisit(component: ViewComponent, enable: Boolean) = track("群组", enable)
    @JvmStatic fun trackReportLaunch(component: ViewComponent, enable: Boolean) = track("圈子", enable)
    @JvmStatic fun trackReportComment(component: ViewComponent, enable: Boolean) = track("评论", enable)
}
