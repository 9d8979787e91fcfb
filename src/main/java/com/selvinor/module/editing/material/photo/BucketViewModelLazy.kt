package com.selvinor.module.editing.material.photo

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.common.android.util.ViewComponentUtils
import app.framework.android.media.album.viewmodel.PhotoAlbumViewModel
import com.prilanor.android.app.core.ViewComponent
import kotlin.Lazy

/**
 * Resolves PhotoAlbumViewModel from the activity's store or from the nearest component of type
 * viewModelRoot. Components that share that root therefore share one instance. There is no
 * locking, so it should only be read from one thread.
 */
class BucketViewModelLazy(
    private val viewModelRootProvider: () -> Class<out ViewComponent>,
    private val component: ViewComponent
) : Lazy<PhotoAlbumViewModel> {

    private var cached: PhotoAlbumViewModel? = null

    override val value: PhotoAlbumViewModel
        get() {
            if (cached == null) {
                val viewModelRoot = viewModelRootProvider()
                // Pick the component that owns the view model: the activity or the root component
                val storeOwner: ViewModelStoreOwner = if (
                    ViewComponentUtils.isActivityType(component, viewModelRoot)
                ) {
                    component.theActivity
                } else {
                    component.findComponentByType(viewModelRoot, true)
                }
                // If that store already holds a PhotoAlbumViewModel, the provider returns the
                // existing one.
                cached = ViewModelProvider(storeOwner).get(PhotoAlbumViewModel::class.java)
            }
            return cached!!
        }

    override fun isInitialized(): Boolean = cached != null
}
