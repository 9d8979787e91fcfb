/*
 * Exposes album features as a singleton service. It opens the album picker behind a storage-write
 * permission check, opens the matte pager, and reports the pager classes and the matte store. Both
 * open methods launch a pager through Navigator with their arguments under "entity". Each returns
 * a CallbackFuture for the resulting MediaFile list.
 */
package com.prilanor.android.module.album

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.OpenAlbumParams

import app.util.AppUtils
import app.dialog.CallbackFuture
import app.login.state.ConditionCheck
import app.media.api.MatteStore
import app.pager.ContainerPager
import h.d.a.d.navigation.Navigator

import java.util.ArrayList

@Service
object AlbumService : AlbumAPI {

    override fun getMatteDB(): MatteStore {
        return AlbumMatteDB
    }

    override fun openAlbum(
        component: ViewComponent,
        params: OpenAlbumParams
    ): CallbackFuture<ArrayList<MediaFile>> {
        // Returned at once. It only gets a result once watch links it to the navigator's future
        // inside the permission callback.
        val simple = CallbackFuture.SimpleCallbackFuture<ArrayList<MediaFile>>()
        // Casting the component to ConditionCheck throws if it does not implement that type.
        AppUtils.checkPermissions(
            component as ConditionCheck,
            {
                // The navigator result is cast without a check to a future of a MediaFile list.
                simple.watch(Navigator.startActivityWithArgs(
                    component,
                    CommonAlbumPager::class.java,
                    mapOf("entity" to params)
                ) as CallbackFuture<ArrayList<MediaFile>>)
            },
            LocalPermissionManager.Permission.StorageWrite
        )
        return simple.future()
    }

    override fun openAllMatte(
        component: ViewComponent,
        config: AlbumScanConfig,
        list: ArrayList<MediaFile>?
    ): CallbackFuture<ArrayList<MediaFile>> {
        // No permission check here, and a null list is passed on as is under "list".
        return Navigator.startActivityWithArgs(
            component,
            AlbumMattePager::class.java,
            mapOf("entity" to config, "list" to list)
        ) as CallbackFuture<ArrayList<MediaFile>>
    }

    /**
     * Same pager class that openAlbum launches.
     */
    override fun albumPagerType(): Class<out ContainerPager> {
        return CommonAlbumPager::class.java
    }

    override fun mattePagerType(): Class<out ContainerPager> {
        return AlbumMattePager::class.java
    }
}
