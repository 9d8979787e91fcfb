/*
 * Opens a live room from a link with no sub-path, using the liveId and optional imageUrl query
 * values. The user must pass the component's login check first. A missing or empty liveId, or any
 * sub-path, returns null.
 */
package com.selvinor.SelneLio.scheme.parser

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.CommonAPI
import app.login.state.ConditionCheck
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme
import widget.click.ClickAction

class LivesParser(viewComponent: ViewComponent, scheme: UrlScheme) :
    SchemeParser(viewComponent, scheme) {

    @AutoWired
    @Transient
    var commonApi: CommonAPI = Componentization.get(CommonAPI::class.java)

    override fun parse(): Forwarder? {
        val subModules = scheme.subModules
        val query = scheme.query
        if (subModules.isEmpty()) {
            val liveId = query["liveId"]
            val imageUrl = query["imageUrl"]
            if (liveId.isNullOrEmpty()) {
                return null
            }

            // The same forward is wrapped in the action given to checkLoggedIn. The direct forward
            // below runs only when checkLoggedIn returns true. This assumes the component
            // implements ConditionCheck; the cast throws otherwise.
            if ((component as ConditionCheck).checkLoggedIn(ClickAction.createSimple(Runnable {
                    commonApi.forwardLiveRoom(component, liveId, imageUrl)
                }))
            ) {
                commonApi.forwardLiveRoom(component, liveId, imageUrl)
            }

            return SchemeParser.DEFAULT_FORWARDER
        }
        return null
    }
}
