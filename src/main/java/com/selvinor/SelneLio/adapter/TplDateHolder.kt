/*
 * Binds a date header row in the template feed and shows the item's dateText.
 */
package com.selvinor.SelneLio.adapter

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.databinding.ItemTplDateBinding
import com.selvinor.SelneLio.model.MTopic

class TplDateHolder(
    adapter: RvTplAdapter,
    itemView: View,
    component: ViewComponent
): RvTplAdapter.ViewHolder(itemView, component) {
    val binding = ItemTplDateBinding.bind(itemView)

    override fun bindItem(item: MTopic?, position: Int) {
        val layoutParams = itemView.layoutParams
        // Under a staggered grid the header spans all columns; with any other layout manager the
        // params are left unchanged.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
        binding.tvTplDate.text = item?.dateText
    }
}
