/*
 * Lazily resolves a MaterialViewModel on first read and caches it. The factory supplies a
 * component type: an activity type scopes the ViewModel to the host activity, and any other type
 * scopes it to the matching component found from this one. Owners that resolve to the same
 * component share one instance.
 */
package com.selvinor.module.editing.material.videolib

import androidx.lifecycle.ViewModelProvider
import app.util.strings.MessageFormatter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.material.MaterialViewModel

class ViewModelLazy2(private val factory: () -> Class<out ViewComponent>, private val component: ViewComponent) : Lazy<MaterialViewModel> {
    /** current materialViewModel */
    private var viewModel: MaterialViewModel? = null

    override val value: MaterialViewModel get() {
        return viewModel ?: let {
            // The factory is called only on first access, so a lateinit type behind it must be
            // bound before then.
            val factory = factory()
            ViewModelProvider(
                if (MessageFormatter.isActivityClass(component, factory)) component.theActivity else component.findComponentByType(factory, true)
            ).get(MaterialViewModel::class.java)
                .also { viewModel = it }
        }
    }

    override fun isInitialized(): Boolean  = viewModel != null
}
