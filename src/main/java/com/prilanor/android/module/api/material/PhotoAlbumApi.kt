/*
 * Album module entry points: fragments for a categorized album view and a bucket view, plus a
 * preview call whose future yields a list of materials.
 */
package com.prilanor.android.module.api.material

import app.dialog.BaseFragment
import app.dialog.CallbackFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface PhotoAlbumApi : API {
    /**
     * categories may be null.
     */
    fun createPhotoAlbumFragment(viewComponentClass: Class<out ViewComponent>, categories: ArrayList<PhotoAlbumCategory>?): BaseFragment

    fun openAlbumPreview(component: ViewComponent, params: OpenAlbumPreviewParams): CallbackFuture<ArrayList<IMaterial>>

    fun createPhotoAlbumBucketFragment(): BaseFragment
}
