/*
 * Implements the ad API as a singleton service built around one shared source list, GDT then TT.
 * init turns each source into an AdSourceEntry with an id resolved by key and an express provider
 * class. It stores in AdLoader.providerRegistry each entry whose class is an AdProvider and logs
 * the rest. updateAdConfig hands the same list and the personalization flag to a controller, and
 * controllers and managers are built per ViewComponent on demand.
 */
package com.prilanor.android.module.ad

import android.util.Log

import com.prilanor.android.ad.common.AdProvider
import com.prilanor.android.ad.common.AdSource
import com.prilanor.android.ad.gdt.GdtExpressAdProvider
import com.prilanor.android.ad.tt.TTExpressAdProvider
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.selvinor.SelneLio.CoreApplication

import ad.core.AdLoader
import ad.core.AdSourceEntry
import app.ad.AdLauncher
import app.ad.AdIdResolver
import app.media.api.AdDisplay
import app.media.api.AdHost

import kotlin.jvm.Transient

/**
 * 组件化广告服务
 *
 */
@Service
object ADService : ADAPI {

    @AutoWired
    @Transient
    private var applicationAPI: ApplicationAPI? = CoreApplication.getInstance()

    /**
     * Order here is the order entries are built in init and passed to setSources.
     */
    private val adSource = mutableListOf(AdSource.GDT, AdSource.TT)

    /**
     * Each call returns a new LocalAdController, so updateAdConfig configures a fresh instance.
     */
    override fun getController(component: ViewComponent): AdDisplay = LocalAdController(component)

    override fun getManager(component: ViewComponent): AdHost = AdLauncher(component)

    override fun updateAdConfig(component: ViewComponent, isPersonalized: Boolean?) {
        getController(component).setSources(adSource, isPersonalized)
    }

    override fun init() {
        // mapNotNull drops any source without a branch below, so it gets no registry entry.
        adSource.mapNotNull {  src ->
            when(src) {
                AdSource.GDT -> AdSourceEntry(
                    AdSource.GDT,
                    AdIdResolver.resolve("gdtId"),
                    GdtExpressAdProvider::class.java
                )
                AdSource.TT -> AdSourceEntry(
                    AdSource.TT,
                    AdIdResolver.resolve("ttId"),
                    TTExpressAdProvider::class.java
                )
                else -> null
            }
        }.run {
            // The !! throws NullPointerException when applicationAPI is null, before any source is
            // registered.
            applicationAPI!!.application
            // Register each source whose provider class is an AdProvider
            toTypedArray().forEach { entry ->
                try {
                    // asSubclass throws ClassCastException for a class that is not an AdProvider,
                    // and the catch below logs that case.
                    if (entry.providerClass?.asSubclass(AdProvider::class.java) != null) {
                        // Keyed by source, so a repeated source replaces the earlier entry.
                        AdLoader.providerRegistry[entry.source] = entry
                    } else {
                        Log.e("AdLoader", "AdProvider not found: ${entry.source}")
                    }
                } catch (e: Exception) {
                    Log.e("AdLoader", "AdProvider not found: ${entry.source}")
                }
            }
        }
    }
}
