/*
 * Wallet screen that fetches the balance again on every resume. Each time it starts a delayed
 * loading indicator, then issues a GET to the user/wallet endpoint. The callback for that request
 * receives the loading handle together with the activity.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.os.Bundle
import android.view.WindowManager
import app.http.core.CacheConfig
import app.http.banner.VersionedClient
import app.view.common.helper.showLoadingDelayedWithDefault
import app.userinfo.ui.WalletBalanceCallback
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.SelneLio.R

/**
 * Description: 钱包
 */
class WalletActivity : LocalActivityBase(){

    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        setWindowFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }


    override fun getLayoutResId() = R.layout.act_wallet


    @DoNotStrip
    override fun getAppContext() = super.getAppContext()

    /**
     * Created on the first resume and reused by every later request.
     */
    private val httpClient by lazy{
        VersionedClient(this)
    }

    override fun performResume() {
        super.performResume()
        val loadingRunnable = showLoadingDelayedWithDefault()
        val client = httpClient
        val callback = WalletBalanceCallback(this, loadingRunnable)
        val url = client.generateAPIUrl("user/wallet")
        // Caching is disabled so each resume reads the balance from the server instead of a stored
        // response.
        client.engine.get(CacheConfig.create(CacheStrategy.Disable), url, null, callback)
    }
}
