/*
 * Binds an internal ad item as a single cover image sized to the item's ratio, using the adapter's
 * placeholder choice and its visibility loader.
 */
package com.selvinor.SelneLio.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.databinding.ItemTplInnerAdBinding
import com.selvinor.SelneLio.model.MTopic

class TplInnerADHolder(
    val adapter: RvTplAdapter,
    itemView: View,
    component: ViewComponent
): RvTplAdapter.ViewHolder(itemView, component) {
    val binding = ItemTplInnerAdBinding.bind(itemView)

    override fun bindItem(item: MTopic?, position: Int) {
        if (item != null) {
            with(binding) {
                val coverLayoutParams = ivCover.layoutParams as ConstraintLayout.LayoutParams
                // The float becomes the ratio text, so 0.75 becomes 0.75, which ConstraintLayout
                // reads as width divided by height.
                coverLayoutParams.dimensionRatio = "" + item.ratio
                ivCover.layoutParams = coverLayoutParams
                val placeholderImage = adapter.getPlaceholderImage(position, item.ratio)
                adapter.imageLoader.loadPlaceholder(ivCover, item.coverUrl, placeholderImage)
            }
        }
    }
}
