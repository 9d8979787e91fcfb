package app.route.action

import android.content.Intent
import app.dialog.ActivityKit
import app.questionnaire.route.UrlSchemeHandler
import app.track.InformerRegistrar
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.route.UrlScheme
import com.selvinor.SelneLio.module.report.ReportEntity
import com.selvinor.SelneLio.module.report.ReportScene
import com.selvinor.SelneLio.module.report.ReportType
import com.selvinor.SelneLio.module.report.ui.ReportModule
import com.google.auto.service.AutoService

/**
 * 举报 app://report?type=&scene=&targetId=
 */
@AutoService(UrlSchemeHandler::class)
class ReportSchemeHandler : UrlSchemeHandler() {

    override fun matches(scheme: UrlScheme): Boolean = scheme.module == "report"

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest {
        val subModules = scheme.subModules
        val query = scheme.query
        // Any path segment ends handling at once with defaultRequest, where other handlers in this
        // package return null.
        if (subModules.isNotEmpty()) return defaultRequest
        val reportTypeValue = query["type"]
        val reportSceneValue = query["scene"]
        val targetId = query["targetId"]

        // region # 转换
        val type = when (reportTypeValue) {
            // A type string that equals no listed constant's value, or a missing type, yields null
            // and later stops the launch.
            ReportType.CHAT_GROUP.value -> ReportType.CHAT_GROUP
            ReportType.LIVE.value -> ReportType.LIVE
            ReportType.VIDEO.value -> ReportType.VIDEO
            ReportType.VIDEO_COMMENT.value -> ReportType.VIDEO_COMMENT
            ReportType.VIDEO_REPLY.value -> ReportType.VIDEO_REPLY
            ReportType.USER.value -> ReportType.USER
            ReportType.CIRCLE_FEED.value -> ReportType.CIRCLE_FEED
            else -> null
        }
        // Scene strings are matched the same way; an unlisted or missing scene yields null.
        val scene = when(reportSceneValue) {
            ReportScene.CHAT_GROUP.value -> ReportScene.CHAT_GROUP
            ReportScene.CHAT_PRIVATE.value -> ReportScene.CHAT_PRIVATE
            ReportScene.LIVE_ROOM.value -> ReportScene.LIVE_ROOM
            ReportScene.TEMPLATE.value -> ReportScene.TEMPLATE
            ReportScene.USER_PROFILE.value -> ReportScene.USER_PROFILE
            ReportScene.VIDEO_COMMENT.value -> ReportScene.VIDEO_COMMENT
            ReportScene.VIDEO_DETAIL.value -> ReportScene.VIDEO_DETAIL
            ReportScene.CIRCLE_FEED.value -> ReportScene.CIRCLE_FEED
            else -> null
        }
        // targetId is checked only for null, so an empty targetId still builds the entity.
        // Example: type equal to ReportType.VIDEO.value, scene equal to
        // ReportScene.VIDEO_DETAIL.value and targetId=99 give ReportEntity(VIDEO, VIDEO_DETAIL,
        // "99").
        if (type != null && scene != null && targetId != null) {
            val entity = ReportEntity(type, scene, targetId)
            val intent = Intent(component.theActivity, ReportModule::class.java)
            intent.putExtra("entity", entity)
            // CHAT_PRIVATE and TEMPLATE scenes fall to else, which registers no informer.
            when (entity.scene) {
                ReportScene.VIDEO_DETAIL -> InformerRegistrar.registerVideoInformer(component, true)
                ReportScene.LIVE_ROOM -> InformerRegistrar.registerLiveInformer(component, true)
                ReportScene.USER_PROFILE -> InformerRegistrar.registerUserInformer(component, true)
                ReportScene.VIDEO_COMMENT -> InformerRegistrar.registerCommentInformer(component, true)
                ReportScene.CHAT_GROUP -> InformerRegistrar.registerGroupChatInformer(component, true)
                ReportScene.CIRCLE_FEED -> InformerRegistrar.registerCircleFeedInformer(component, true)
                else -> null
            }
            // Runs after the informer registration, so that step has already happened when the
            // launch call is made.
            ActivityKit.launchIntent<java.io.Serializable>(component, intent, null)
        }
        return defaultRequest
    }

}
