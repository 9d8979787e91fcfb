/*
 * Resolves a MaterialViewModel on first read and caches it. The ViewModelProvider owner is the
 * component's activity when componentType names an activity class; otherwise it is the component
 * of that type found from the given component.
 */
package com.selvinor.module.editing.design.material_effect

import androidx.lifecycle.ViewModelProvider
import app.util.strings.MessageFormatter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.material.MaterialViewModel
import kotlin.Lazy

class MaterialViewModelLazy(
    private val componentType: () -> Class<out ViewComponent>,
    private val component: ViewComponent,
) : Lazy<MaterialViewModel> {

    private var _value: MaterialViewModel? = null

    override val value: MaterialViewModel
        get() {
            var value = _value
            // The check is not synchronized, so concurrent first reads may each resolve the view
            // model.
            if (_value == null) {
                val componentType = componentType()
                val vmc = if (MessageFormatter.isActivityClass(component, componentType)) {
                    component.theActivity
                } else {
                    // Throws if no component of the requested type can be found.
                    component.findComponentByType(componentType, true)!!
                }
                value = ViewModelProvider(vmc).get(MaterialViewModel::class.java)
                this._value = value
            }
            return value!!
        }

    override fun isInitialized(): Boolean {
        return _value != null
    }
}
