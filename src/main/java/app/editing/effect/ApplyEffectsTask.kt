/*
 * Wraps every given material effect in an Effect, passes the array to the fragment view model's
 * selectMaterials in one call, and invokes the returned result's action with the result itself.
 */
package app.editing.effect

import com.prilanor.android.module.api.material.entity.Effect
import com.selvinor.module.editing.design.material_effect.MaterialEffectsFragment
import selnelio.medialib.module.editv2.material.MaterialEffect

class ApplyEffectsTask(

    private val fragment: MaterialEffectsFragment,
    private val effects: Collection<MaterialEffect>

) : Runnable {

    override fun run() = fragment.run {

        val index = MaterialEffectsFragment.DEFAULT_INDEX

        val list =  effects.map {
                Effect(it)
            }.toTypedArray()

        val result = viewModel.selectMaterials(*list)
        result.action(result)
    }
}
