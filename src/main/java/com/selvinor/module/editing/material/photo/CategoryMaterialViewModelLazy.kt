/*
 * Lazily resolves the MaterialViewModel that the category fragment reads, so that fragments under
 * the same root share one instance. The root class comes from the provider only on the first read
 * of value, so the root does not have to be set when the object is constructed. If the activity's
 * class is that root, the activity's store is used; otherwise the store comes from
 * findComponentByType. The result is cached without locking, and isInitialized reports whether
 * that first read has happened.
 */
package com.selvinor.module.editing.material.photo

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.material.MaterialViewModel
import kotlin.Lazy

class CategoryMaterialViewModelLazy constructor(
     val viewModelRootProvider: () -> Class<out ViewComponent>,
     val component: ViewComponent
) : Lazy<MaterialViewModel> {

    private var cached: MaterialViewModel? = null

    override val value: MaterialViewModel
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
                cached = ViewModelProvider(storeOwner).get(MaterialViewModel::class.java)
            }
            return cached!!
        }

    override fun isInitialized(): Boolean = cached != null
}
