/*
 * Clears the view model's material selection, then, if a collection is given, wraps each effect in
 * an Effect, selects them in one call and runs the result's action.
 */
package app.editing.effect

import com.prilanor.android.module.api.material.entity.Effect
import com.selvinor.module.editing.design.material_effect.MaterialEffectsFragment
import selnelio.medialib.module.editv2.material.MaterialEffect

class SelectEffectsTask(

    private val fragment: MaterialEffectsFragment,
    private val effects: Collection<MaterialEffect>?

) : Runnable {

    override fun run() = fragment.run {

        val index = MaterialEffectsFragment.DEFAULT_INDEX

        // The flag is true only for null; an empty collection clears with false, then selects
        // nothing.
        viewModel.clearMaterials(effects == null)
        if (null != effects) {
            val list = effects.map {
                Effect(it)
            }.toTypedArray()

            val result = viewModel.selectMaterials(*list)
            result.action(result)
        }
    }
}
