/*
 * Supplies the same social API client through DpHttp as the community factory, but passes null
 * where that factory passes the component's handler.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.http.DpHttp

import app.net.api.SocialApi as CommunityApi

internal class LikeApiFactory(private val component: ViewComponent): () -> CommunityApi {

    override fun invoke(): CommunityApi {
        return DpHttp.createHttp(component, null, CommunityApi::class.java)
    }
}
