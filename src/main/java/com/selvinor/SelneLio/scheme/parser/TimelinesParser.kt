/*
 * Routes in-app URL schemes whose module is "timelines" to screens. matches filters by module,
 * then handle picks a branch from the first sub-module, reads one id from the query and opens the
 * matching collection activity or the short-video detail through videoDetailApi. Each branch acts
 * only when its id is non-empty. The non-null defaultRequest it then returns is the only sign that
 * the scheme was handled; every other path returns null.
 */
package com.selvinor.SelneLio.scheme.parser

import app.questionnaire.route.UrlSchemeHandler
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.lookupApi
import com.prilanor.android.module.api.SquareAPI
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.route.UrlScheme
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.module.template.ui.InTimeCollectionActivity
import com.selvinor.SelneLio.module.template.ui.PropsCollectionActivity
import com.selvinor.SelneLio.module.template.ui.SubjectCollectionActivity
import com.selvinor.SelneLio.module.template.ui.TopicCollectionActivity
import com.selvinor.SelneLio.service.VideoDetailService
import com.google.auto.service.AutoService
import kotlin.jvm.Transient

/**
天迹相关配置
 */
@AutoService(UrlSchemeHandler::class)
class TimelinesParser : UrlSchemeHandler() {
    /**
     * Defaults to VideoDetailService unless AutoWired injection replaces it; openShortVideo is its
     * only user here.
     */
    @AutoWired
    @Transient
    var videoDetailApi: VideoDetailAPI = VideoDetailService

    @AutoWired
    @Transient
    var squareApi = lookupApi(SquareAPI::class.java)

    override fun matches(scheme: UrlScheme): Boolean {
        return "timelines" == scheme.module
    }

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest? {
        var forwarder: RouteRequest? = null
        // A scheme with nothing after the module cannot pick a branch, so it is left unhandled.
        if (scheme.subModules.isEmpty()) {
            return null
        }
        val query = scheme.query
        when (scheme.subModules[0]) {
            "feed" -> {
                // Only feed/detail is handled; a bare feed, or feed followed by anything else,
                // falls through with forwarder still null. Example:
                // timelines/feed/detail?feedId=42 opens short video 42.
                if (scheme.subModules.size > 1 && scheme.subModules[1] == "detail") {
                    invokeIfNotEmpty(query["feedId"]) {
                        openShortVideo(component, it)
                        forwarder = defaultRequest
                    }
                }
            }
            "topic" -> {
                invokeIfNotEmpty(query["topicId"]) {
                    TopicCollectionActivity.launch(component, it)
                    forwarder = defaultRequest
                }
            }
            "subject" -> {
                invokeIfNotEmpty(query["subjectId"]) {
                    SubjectCollectionActivity.launch(component, it)
                    forwarder = defaultRequest
                }
            }
            "props" -> {
                invokeIfNotEmpty(query["propsId"]) {
                    PropsCollectionActivity.launch(component, it)
                    forwarder = defaultRequest
                }
            }
            "intime" -> {
                // intime and info both read videoId but open different screens: the in-time
                // collection here, and the short-video detail in the info branch.
                invokeIfNotEmpty(query["videoId"]) {
                    InTimeCollectionActivity.launch(component, it)
                    forwarder = defaultRequest
                }
            }
            "info" -> {
                invokeIfNotEmpty(query["videoId"]) {
                    openShortVideo(component, it)
                    forwarder = defaultRequest
                }
            }
        }
        return forwarder
    }

    private fun openShortVideo(component: ViewComponent, id: String) {
        // Opens the template detail with open type Default, the given id and "shortVideo", passing
        // null as the last argument; feed/detail and info share this path.
        videoDetailApi.forwardTplDetail<java.io.Serializable>(component, TplOpenType.Default(id, "shortVideo"), null)
    }

    /**
     * Runs function only for a non-null, non-empty value, so a missing or empty query parameter
     * leaves forwarder null and the scheme unhandled.
     */
    private fun invokeIfNotEmpty(value: String?, function: (value: String) -> Unit) {
        if (!value.isNullOrEmpty()) {
            function.invoke(value)
        }
    }
}
