/*
 * Builds the photo album fragments and opens the album preview screen for callers of
 * PhotoAlbumApi. The album fragment gets its view-model root and optional categories as arguments.
 * The preview gets OpenAlbumPreviewParams under the key "entity", which AlbumPreviewActivity binds
 * to its openParams field.
 */
package com.selvinor.module.editing.material.photo

import app.dialog.BaseFragment
import app.dialog.CallbackFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.OpenAlbumPreviewParams
import com.prilanor.android.module.api.material.PhotoAlbumApi
import com.prilanor.android.module.api.material.PhotoAlbumCategory
import com.selvinor.module.editing.material.photo.preview.AlbumPreviewActivity

@Service
object PhotoAlbumService: PhotoAlbumApi {
    override fun createPhotoAlbumFragment(
            viewModelRoot: Class<out ViewComponent>,
            albumCategories: ArrayList<PhotoAlbumCategory>?,
    ): BaseFragment {
        return PhotoAlbumFragment().apply {
            // Null categories are not put at all, so the fragment finds no "albumCategories"
            // argument rather than a null one.
            if (albumCategories != null) {
                putArgument("albumCategories", albumCategories)
            }
            putArgument("viewModelRoot", viewModelRoot)
        }
    }

    override fun createPhotoAlbumBucketFragment(): BaseFragment {
        return PhotoAlbumBucketFragment()
    }

    override fun openAlbumPreview(
        component: ViewComponent,
        params: OpenAlbumPreviewParams
    ): CallbackFuture<ArrayList<IMaterial>> {
        // The future is typed for the ArrayList of selected materials that AlbumPreviewActivity
        // passes to setFinishResult in canFinish.
        return component.dispatchActivityWithArgs(
            AlbumPreviewActivity::class.java,
            null,
            KeyValuePair("entity", params)
        )
    }
}
