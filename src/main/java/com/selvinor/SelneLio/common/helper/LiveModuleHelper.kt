/*
 * Holds a view component with the account API and a follow-service HTTP client built from that
 * component; the client is created lazily the first time httpClient is read.
 */
package com.selvinor.SelneLio.common.helper

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.live.http.FollowService

class LiveModuleHelper(val component: ViewComponent) {
    @AutoWired var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    val httpClient by lazy { FollowService(component) }
}
