package com.selvinor.SelneLio.scheme.parser

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.base.Conditionalization
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.track.CreateReferrerType
import shared.base.core.util.AppInfoKits
import widget.click.ClickGuard
import tracking.sensor.core.Analytics

class VideoParser(viewComponent: ViewComponent, scheme: UrlScheme) :
    SchemeParser(viewComponent, scheme) {

    @AutoWired
    @Transient
    var mediaEntryApi: MediaEntryAPI = Componentization.get(MediaEntryAPI::class.java)

    override fun parse(): Forwarder {
        // The create-video event is activated and posted before any check. It is therefore
        // recorded even when the version is unsupported or the user is not logged in.
        EventCollector.setActive(true, SensorEntity.CreateVideo::class.java)
        Analytics.reporter.postSensorData(
            EventCollector.collect(
                SensorEntity.CreateVideo::class.java,
                "create_referrer" to CreateReferrerType.VIDEO_CLIP.value
            )
        )
        // An unsupported system version shows a toast and consumes the link without opening the
        // editor.
        if (!AppInfoKits.isSystemVersionSupported()) {
            component.showToast("手机系统版本过低，暂不支持该功能")
            return SchemeParser.DEFAULT_FORWARDER
        }
        // If checkLoggedIn returns true, the editor opens at once. Otherwise, only the wrapped
        // runnable handed to it can open it.
        if ((component as Conditionalization).checkLoggedIn(ClickGuard.wrap(Runnable {
                mediaEntryApi.forwardEditV2(component)
            }))
        ) {
            mediaEntryApi.forwardEditV2(component)
        }
        return SchemeParser.DEFAULT_FORWARDER
    }

}
