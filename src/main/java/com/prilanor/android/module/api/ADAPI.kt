/*
 * Declares the contract for the ad module: one setup call, plus per-screen lookups of a host and a
 * display object. Both lookups are keyed by a ViewComponent and may return null, so callers must
 * handle absence.
 */
package com.prilanor.android.module.api

import app.media.api.AdDisplay
import app.media.api.AdHost
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface ADAPI : API {

    /**
     * String keys for the two ad sources.
     */
    companion object {
        const val TT = "bu"
        const val GDT = "gdt"
    }

    fun init()

    /**
     * Nullable return: callers must handle a screen with no ad host.
     */
    fun getManager(viewComponent: ViewComponent): AdHost?

    fun getController(viewComponent: ViewComponent): AdDisplay?

    fun updateAdConfig(viewComponent: ViewComponent, isPersonalized: Boolean?)
}
