/*
 * Handles a link to the video clip entry. It first posts a CreateVideo sensor event with a
 * VIDEO_CLIP referrer. It stops with a toast when the OS version is unsupported, and otherwise
 * forwards to the clip home after the login check. The default forwarder is returned in every
 * case.
 */
package com.selvinor.SelneLio.scheme.parser

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.MediaEntryAPI
import app.login.state.ConditionCheck
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.track.CreateReferrerType
import app.handler.AppConfig
import widget.click.ClickAction

class VideoParser(viewComponent: ViewComponent, scheme: UrlScheme) :
    SchemeParser(viewComponent, scheme) {

    @AutoWired
    @Transient
    var mediaEntryApi: MediaEntryAPI = Componentization.get(MediaEntryAPI::class.java)

    override fun parse(): Forwarder {
        // The event class is enabled before collect is called, and the event is posted even when
        // the OS check below stops the flow.
        EventCollector.enable(true, SensorEntity.CreateVideo::class.java)
        statisticsAPI.postSensorData(
            EventCollector.collect(
                SensorEntity.CreateVideo::class.java,
                mapOf("create_referrer" to CreateReferrerType.VIDEO_CLIP.value)
            )
        )
        if (!AppConfig.isOsVersionSupported()) {
            component.showToast("手机系统版本过低，暂不支持该功能")
            return SchemeParser.DEFAULT_FORWARDER
        }
        // As in the other login-gated parsers, the forward is both wrapped in the action given to
        // checkLoggedIn and called directly, but the direct call runs only when checkLoggedIn
        // returns true. The cast requires the component to implement ConditionCheck.
        if ((component as ConditionCheck).checkLoggedIn(ClickAction.createSimple(Runnable {
                mediaEntryApi.forwardClipHome(component)
            }))
        ) {
            mediaEntryApi.forwardClipHome(component)
        }
        return SchemeParser.DEFAULT_FORWARDER
    }

}
