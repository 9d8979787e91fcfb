package app.route.action

import app.login.state.ConditionCheck
import app.questionnaire.route.UrlSchemeHandler
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.route.UrlScheme
import com.selvinor.SelneLio.service.CommonService
import com.google.auto.service.AutoService
import kotlin.jvm.Transient
import widget.click.ClickAction

/**
 * app://lives?liveId=&imageUrl=
 */
@AutoService(UrlSchemeHandler::class)
class LiveRoomSchemeHandler : UrlSchemeHandler() {

    @AutoWired
    @Transient
    @JvmField
    var commonApi: CommonAPI = CommonService

    override fun matches(scheme: UrlScheme): Boolean = scheme.module == "lives"

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest? {
        val subModules = scheme.subModules
        val query = scheme.query
        if (subModules.isNotEmpty()) return null
        val liveId = query["liveId"]
        val imageUrl = query["imageUrl"]
        if (liveId.isNullOrEmpty()) return null
        // The component must implement ConditionCheck or the cast throws. When checkLoggedIn
        // returns false, the room is not opened here, yet defaultRequest is still returned. The
        // LiveRoomAction handed to the check carries the same liveId and imageUrl, and imageUrl
        // may be null.
        if ((component as ConditionCheck).checkLoggedIn(ClickAction.createSimple(LiveRoomAction(this, component, liveId, imageUrl)))) {
            commonApi.forwardLiveRoom(component, liveId, imageUrl)
        }
        return defaultRequest
    }

}
