/*
 * Supplies the social API client, aliased as CommunityApi, by asking DpHttp to create it from the
 * view component and that component's handler on each invoke.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.http.DpHttp

import app.net.api.SocialApi as CommunityApi

internal class CommunityApiFactory(private val component: ViewComponent): () -> CommunityApi {

    override fun invoke(): CommunityApi {
        return DpHttp.createHttp(component, component.handler, CommunityApi::class.java)
    }
}
