/*
 * Declares the album module's entry points. Two methods hand out pager classes, one gives the
 * matte store, and two open pickers. Each picker reports the chosen MediaFile list later through a
 * CallbackFuture.
 */
package com.prilanor.android.module.api

import app.dialog.CallbackFuture
import app.media.api.MatteStore
import app.pager.ContainerPager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.media.content.MediaFile

@Api
interface AlbumAPI : API {

    fun mattePagerType(): Class<out ContainerPager>


    fun albumPagerType(): Class<out ContainerPager>

    fun getMatteDB(): MatteStore

    /**
     * selected may be null when there are no preselected files; the future completes with the
     * resulting list.
     */
    fun openAllMatte(viewComponent: ViewComponent, config: AlbumScanConfig, selected: ArrayList<MediaFile>?): CallbackFuture<ArrayList<MediaFile>>

    /**
     * Same result type as openAllMatte, but driven by OpenAlbumParams instead of a scan config.
     */
    fun openAlbum(viewComponent: ViewComponent, model: OpenAlbumParams): CallbackFuture<ArrayList<MediaFile>>
}
