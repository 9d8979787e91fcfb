/*
 * Lists favorited props with multi-select, where a tap toggles an item's checked state and reports
 * the checked count to the hosting favorites pager. A tap changes state only if it passes the
 * click throttle's checkInterval. onItemUpdate then draws the select icon, prop image and name
 * into the holder. Check state is kept by the base adapter and read through isPositionChecked and
 * countChecked.
 */
package com.prilanor.android.camera.ui.item.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.ui.item.PropsFavoritePager
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.camera.R2
import com.prilanor.android.view.recycler.CheckMode

import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import app.gesture.ClickThrottle as ClickGuard

class PropFavoriteAdapter constructor(
        name: String,
        component: ViewComponent) : BaseListAdapter<PropItemEntity, PropFavoriteAdapter.Holder>(component) {
    private val glide = ImageLoader2.with(component)
    /**
     * Held as a Lazy value, so the throttle is created on the first tap and reached through
     * .value.
     */
    private val motionFilter = lazy { ClickGuard(300) }

    init {
        checkMode = CheckMode.Multiple
    }

    override fun onBindLayout(viewType: Int) = R.layout.item_prop_delete_layout

    override fun onCreateHolder(view: View, viewType: Int) = Holder(view, component)


    /**
     * Every check change is allowed, whatever the base implementation returns.
     */
    override fun allowCheck(data: PropItemEntity, position: Int, checked: Boolean): Boolean {
        super.allowCheck(data, position, checked)
        return true
    }

    /**
     * Unchecking goes through changeCheck with both flags false, and checking goes through
     * checkPosition. After either branch the pager, if the component is one, gets the new checked
     * total. A tap that fails checkInterval changes nothing and sends no count.
     */
    override fun onItemClick(holder: Holder, data: PropItemEntity, position: Int) {
        super.onItemClick(holder, data, position)
        if (motionFilter.value.checkInterval()) {
            if (isPositionChecked(position)) {
                changeCheck(position, false, false)
            } else {
                checkPosition(position)
            }
            (component as? PropsFavoritePager)?.refreshDeleteState(countChecked())
        }
    }

    override fun onItemUpdate(holder: Holder, data: PropItemEntity, position: Int) {
        super.onItemUpdate(holder, data, position)
        holder ?: return
        if (isPositionChecked(position)) {
            holder.ivSelect.setImageResource(R.drawable.ic_collect_choose)
        } else {
            holder.ivSelect.setImageResource(R.drawable.ic_collect_not_choose)
        }
        // This local shadows the data parameter and is read from holder.item instead.
        val data = holder.item

        // ic_prop_place fills both drawable slots of the loader.
        glide.load(holder.ivProp, data.imageUrl, R.drawable.ic_prop_place, R.drawable.ic_prop_place)

        holder.tvPropName.text = data.name
    }

    /**
     * Its fields are filled by the matching ViewBinding class, which looks up each id below.
     */
    inner class Holder constructor(itemView: View, component: ViewComponent) : LocalRvHolderBase<PropItemEntity>(itemView, component) {
        @BindView(R2.id.iv_prop)
        lateinit var ivProp: ImageView

        @BindView(R2.id.iv_select)
        lateinit var ivSelect: ImageView

        @BindView(R2.id.tv_prop_name)
        lateinit var tvPropName: TextView
    }
}
