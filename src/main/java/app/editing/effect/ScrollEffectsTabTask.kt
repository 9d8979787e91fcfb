/*
 * Selects the effects tab for the category of the track's first material effect, falling back to
 * the first tab, and does nothing when the track has no effects.
 */
package app.editing.effect

import com.prilanor.android.pager.PagerSlidingTabStrip
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.material_effect.MaterialEffectsFragment

class ScrollEffectsTabTask(

    private val fragment: MaterialEffectsFragment

) : Runnable {

    override fun run() = fragment.run {

        val materialEffects = trackData?.materialEffect

        if (materialEffects.isNullOrEmpty()) return@run

        val tabs = view?.findViewById<PagerSlidingTabStrip>(R.id.tabs)!!
        // Only the first effect counts; a null category or one absent from the adapter leaves page
        // at 0.
        val category = materialEffects.toList()[0].category
        var page = 0 // 默认第一页

        if (null != category) {
            val index = categoryAdapter.items.indexOfFirst {
                it.value == category
            }
            if (index >= 0) {
                page = index
            }
        }

        tabs.selectTab(page)
    }
}
