/*
 * Builds the launch data for DpFaceActivity in two ways: faceActivity returns the activity class
 * paired with its argument map, and forwardFaceActivity asks a view component to start the
 * activity. In both cases the category and face ids go into a nested map stored under the same key
 * that DpFaceActivity.performSetupView reads.
 */
package com.prilanor.android.module.face

import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.FaceAPI
import app.media.api.BaseAdView
import java.io.Serializable

@Service
object FaceService : FaceAPI, BaseAdView {
  
  fun faceActivity(
    categoryId: String?,
    faceId: String?
  ): KeyValuePair<Class<out ActivityBase>, Map<String, Serializable>> {
    // Either id may be null; the activity then reads null for that entry.
    val map = hashMapOf("KEY_CATEGORY_ID" to categoryId, "KEY_FACE_ID" to faceId)
    val args = mapOf<String, Serializable>("" to map)
    return KeyValuePair<Class<out ActivityBase>, Map<String, Serializable>>(
      DpFaceActivity::class.java, args
    )
  }
  
  override fun forwardFaceActivity(
    component: ViewComponent, categoryId: String?,
    faceId: String?
  ) {
    val map = hashMapOf("KEY_CATEGORY_ID" to categoryId, "KEY_FACE_ID" to faceId)
    component.dispatchActivityWithArgs<Serializable>(
      DpFaceActivity::class.java, null,
      KeyValuePair<String, Serializable>("", map)
    )
  }
  
  /**
   * Returns the singleton itself as its BaseAdView.
   */
  override fun route(): BaseAdView {
    return this
  }
}
