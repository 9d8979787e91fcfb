package com.selvinor.module.editing.material.photo

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.album.viewmodel.AlbumViewModel
import com.prilanor.android.app.core.ViewComponent
import kotlin.Lazy

/**
 * Resolves AlbumViewModel from the activity's store or from the nearest component of type
 * viewModelRoot, so it matches the bucket fragment's instance for the same root. Without locking,
 * it should only be read from one thread.
 */
class CategoryViewModelLazy constructor(
     val viewModelRootProvider: () -> Class<out ViewComponent>,
     val component: ViewComponent
) : Lazy<AlbumViewModel> {

    private var cached: AlbumViewModel? = null

    override val value: AlbumViewModel
        get() {
            if (cached == null) {
                val viewModelRoot = viewModelRootProvider()
                // Pick the component that owns the view model: the activity or the root component
                val storeOwner: ViewModelStoreOwner = if (
                    component.theActivity.javaClass == viewModelRoot
                ) {
                    component.theActivity
                } else {
                    component.findComponentByType(viewModelRoot, true)
                }
                // If that store already holds a AlbumViewModel, the provider returns the
                // existing one.
                cached = ViewModelProvider(storeOwner).get(AlbumViewModel::class.java)
            }
            return cached!!
        }

    override fun isInitialized(): Boolean = cached != null

}
