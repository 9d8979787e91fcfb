/*
 * When the category request succeeds, gathers each category's name in list order. It then resets
 * the fragment's pager adapter with those names and the full category list.
 */
package editing.effect.list

import com.prilanor.android.httpcommon.HttpClientBase
import com.selvinor.module.editing.design.effect.MediaEffectFragment
import selnelio.medialib.module.edit.effect.MEditEffectCat

class EffectCategoryCallback(@JvmField val fragment: MediaEffectFragment) : HttpClientBase.ArrayCallback<MEditEffectCat>() {
    override fun onSuccess(data: List<MEditEffectCat>, extra: String?) {
        // Names keep the order and count of data, so entry i in both lists refers to the same
        // category.
        val cats = ArrayList<String?>()
        for (d in data) {
            cats.add(d.name)
        }
        (fragment.adapterLazy.value as MediaEffectFragment.EffectCatPagerAdapter).resetItems(cats, data)
    }
}
