package com.prilanor.android.module.api

import com.prilanor.android.componentization.Api

import app.pager.ContainerPager

@Api
interface MediaFusionAPI {
    /**
     * This returns a class rather than an instance, and any ContainerPager subclass fits.
     */
    val fragmentFusionClass: Class<out ContainerPager>
}
