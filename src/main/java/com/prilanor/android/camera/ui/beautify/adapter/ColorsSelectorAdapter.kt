/*
 * Lists color choices. Each item is a list of color ints drawn together in one circle per row. The
 * base adapter inflates item_colors_selector_layout and creates holders, and onItemUpdate hands
 * the row's whole list to MultiColorCircleView.setColor.
 */
package com.prilanor.android.camera.ui.beautify.adapter

import android.view.View
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.camera.widget.MultiColorCircleView
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.camera.R2
import com.prilanor.android.view.recycler.BaseListAdapter
class ColorsSelectorAdapter(component: ViewComponent) : BaseListAdapter<List<Int>, ColorsSelectorAdapter.ColorsSelectorHolder>(component) {
    var selectedEntity: CameraSubMakeupEntity? = null
    override fun onBindLayout(viewType: Int) = R.layout.item_colors_selector_layout

    override fun onCreateHolder(view: View, viewType: Int) = ColorsSelectorHolder(view, component)

    /**
     * setColor runs on every bind, so a recycled circle always shows the current row's list rather
     * than one left from an earlier row.
     */
    override fun onItemUpdate(viewHolder: ColorsSelectorHolder, item: List<Int>, position: Int) {
        super.onItemUpdate(viewHolder, item, position)
        viewHolder.ivColorCircle.setColor(item)
    }

    inner class ColorsSelectorHolder(view: View, component: ViewComponent) : LocalRvHolderBase<List<Int>>(view, component) {
        @BindView(R2.id.ivColor)
        lateinit var ivColorCircle: MultiColorCircleView
    }
}
