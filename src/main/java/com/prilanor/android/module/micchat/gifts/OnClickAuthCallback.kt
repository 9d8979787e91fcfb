/*
 * Whatever argument it completes with, it asks for user/real_name/verify again with caching
 * disabled, so a verification that just finished is not served from cache. RealNameVerifyCallback
 * handles the response for the same dialog.
 */
package com.prilanor.android.module.micchat.gifts

import app.http.core.CacheConfig as CacheStrategies
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.internal.CacheStrategy
import java.io.Serializable

class OnClickAuthCallback<Arg>(val dialog: GiftsWithdrawDialog) :
    ValueCallback<Serializable> {

    override fun onComplete(args: Serializable?) {
        val http: HttpClientBase = dialog.httpClient.value
        http.engine.get(
            CacheStrategies.create(CacheStrategy.Disable),
            http.generateAPIUrl("user/real_name/verify"),
            null,
            RealNameVerifyCallback(dialog)
        )
    }
}
