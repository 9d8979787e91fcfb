package app.route.action

import app.handler.AppConfig
import app.questionnaire.route.UrlSchemeHandler
import app.track2.EditTrackKits
import app.view.common.AppResources
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.route.UrlScheme
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.track.CreateReferrerType
import com.google.auto.service.AutoService
import selnelio.medialib.service.MediaEntryService
import kotlin.jvm.Transient
import app.login.state.ConditionCheck
import widget.click.ClickAction

/**
 * 开启视频剪辑 app://video
 */
@AutoService(UrlSchemeHandler::class)
class VideoSchemeHandler : UrlSchemeHandler() {

    @AutoWired
    @Transient
    @JvmField
    var mediaEntryApi: MediaEntryAPI = MediaEntryService

    override fun matches(scheme: UrlScheme): Boolean = scheme.module == "video"

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest {
        // 统计
        val createReferrer = CreateReferrerType.VIDEO_CLIP
        val properties = mapOf("create_referrer" to createReferrer.value)
        // The event type is enabled before attachProperties builds the payload. The event is
        // posted on every call, before the OS and sign-in checks, so it is sent even when editing
        // never opens.
        EventCollector.enable(true, SensorEntity.CreateVideo::class.java)
        EditTrackKits.statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.CreateVideo::class.java,
                properties
            )
        )

        // Unsupported OS versions get a toast only. Otherwise the component must implement
        // ConditionCheck, and the clip home opens here only when checkLoggedIn returns true, with
        // a ClipHomeTask handed to the check.
        if (!AppConfig.isOsVersionSupported()) {
            component.showToast(AppResources.getString(R.string.clip_os_version_low))
        } else if ((component as ConditionCheck).checkLoggedIn(ClickAction.createSimple(ClipHomeTask(this, component)))) {
            mediaEntryApi.forwardClipHome(component)
        }
        return defaultRequest
    }

}
