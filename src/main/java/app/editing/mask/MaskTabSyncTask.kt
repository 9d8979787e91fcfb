/*
 * Selects the mask tab whose value equals the track mask's category, or the first tab when the
 * category is null or unmatched, and does nothing when the track has no mask.
 */
package app.editing.mask

import com.selvinor.module.editing.design.mask.MaskFragment

class MaskTabSyncTask(

    private val fragment: MaskFragment

) : Runnable {

    override fun run()= fragment.run {

        val mask = trackData.mask

        if (null == mask) return@run

        val category = mask.category
        var page = 0 // 默认第一页

        if (null != category) {
            val index = tabAdapter.items.indexOfFirst {
                it.value == category
            }
            if (index >= 0) {
                page = index
            }
        }

        binding.tabs.selectTab(page)
    }
}
