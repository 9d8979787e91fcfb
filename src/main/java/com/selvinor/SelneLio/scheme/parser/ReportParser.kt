/*
 * Turns a report link with no sub-path into a report screen. The type and scene query strings are
 * matched against the value of each listed enum entry, and they are packed with targetId into a
 * ReportEntity passed as the "entity" extra. Some scenes register an informer before the screen
 * starts. Every path returns the default forwarder.
 */
package com.selvinor.SelneLio.scheme.parser

import android.content.Intent
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme
import com.selvinor.SelneLio.module.report.ReportEntity
import com.selvinor.SelneLio.module.report.ReportScene
import com.selvinor.SelneLio.module.report.ReportType
import com.selvinor.SelneLio.module.report.ui.ReportModule
import app.track.InformerRegistrar

class ReportParser(component: ViewComponent, scheme: UrlScheme) :
    SchemeParser(component, scheme) {
    override fun parse(): Forwarder? {
        val subModules = scheme.subModules
        val query = scheme.query
        if (subModules.isEmpty()) {
            val type = query["type"]
            val scene = query["scene"]
            val targetId = query["targetId"]
            // Any type string not among the six listed values maps to null, and so does a missing
            // type.
            val reportType = when (type) {
                ReportType.CHAT_GROUP.value -> ReportType.CHAT_GROUP
                ReportType.LIVE.value -> ReportType.LIVE
                ReportType.VIDEO.value -> ReportType.VIDEO
                ReportType.VIDEO_COMMENT.value -> ReportType.VIDEO_COMMENT
                ReportType.VIDEO_REPLY.value -> ReportType.VIDEO_REPLY
                ReportType.USER.value -> ReportType.USER
                else -> null
            }
            val reportScene = when (scene) {
                ReportScene.CHAT_GROUP.value -> ReportScene.CHAT_GROUP
                ReportScene.CHAT_PRIVATE.value -> ReportScene.CHAT_PRIVATE
                ReportScene.LIVE_ROOM.value -> ReportScene.LIVE_ROOM
                ReportScene.TEMPLATE.value -> ReportScene.TEMPLATE
                ReportScene.USER_PROFILE.value -> ReportScene.USER_PROFILE
                ReportScene.VIDEO_COMMENT.value -> ReportScene.VIDEO_COMMENT
                ReportScene.VIDEO_DETAIL.value -> ReportScene.VIDEO_DETAIL
                else -> null
            }
            // If any of the three values is missing or unmatched, nothing is opened, but the link
            // still counts as handled.
            if (reportType == null || reportScene == null || targetId == null) return SchemeParser.DEFAULT_FORWARDER
            val entity = ReportEntity(reportType, reportScene, targetId)
            val intent = Intent(component.theActivity, ReportModule::class.java)
            intent.putExtra("entity", entity)
            // Only five scenes register an informer. TEMPLATE and USER_PROFILE fall to the else
            // branch and start the report screen with no registration.
            when (entity.scene) {
                ReportScene.VIDEO_COMMENT -> InformerRegistrar.registerCommentInformer(component, true)
                ReportScene.CHAT_PRIVATE -> InformerRegistrar.registerUserInformer(component, true)
                ReportScene.CHAT_GROUP -> InformerRegistrar.registerGroupChatInformer(component, true)
                ReportScene.LIVE_ROOM -> InformerRegistrar.registerLiveInformer(component, true)
                ReportScene.VIDEO_DETAIL -> InformerRegistrar.registerVideoInformer(component, true)
                else -> null
            }
            Navigation.startActivityByIntent<java.io.Serializable>(component, intent, null)
        }
        return SchemeParser.DEFAULT_FORWARDER
    }
}
