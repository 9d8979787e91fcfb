/*
 * Exposes the page class for the fusion screen as a ContainerPager subclass.
 */
package com.prilanor.android.module.api

import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

import app.pager.ContainerPager

@Api
interface MediaFusionAPI : API {
    val fragmentFusionClass: Class<out ContainerPager>
}
