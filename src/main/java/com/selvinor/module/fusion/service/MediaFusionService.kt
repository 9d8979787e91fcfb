/*
 * Implements the MediaFusionAPI service by returning FragmentFusion's Class object, typed as a
 * ContainerPager subclass.
 */
package com.selvinor.module.fusion.service

import app.pager.ContainerPager
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.MediaFusionAPI
import com.selvinor.module.fusion.FragmentFusion

@Service
class MediaFusionService : MediaFusionAPI {
  override val fragmentFusionClass: Class<out ContainerPager> = FragmentFusion::class.java
}
