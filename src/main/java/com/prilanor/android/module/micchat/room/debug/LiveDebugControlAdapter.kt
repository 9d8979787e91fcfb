/*
 * Binds LiveDebugMenu entries to list rows. Each holder takes an icon view and a name view from
 * the row layout through ButterKnife bindings. onItemUpdate runs the base update first and then
 * fills those two views from the menu's icon resource and name. Holders share the adapter's
 * ViewComponent.
 */
package com.prilanor.android.module.micchat.room.debug

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2

import com.prilanor.android.view.recycler.BaseListAdapter

class LiveDebugControlAdapter(component: ViewComponent) :
    BaseListAdapter<LiveDebugMenu, LiveDebugControlAdapter.LiveDebugControlHolder>(component) {
    
    override fun onBindLayout(viewType: Int): Int = R.layout.item_live_debug_control_layout
    
    override fun onCreateHolder(view: View, viewType: Int): LiveDebugControlHolder {
        return LiveDebugControlHolder(view, component)
    }
    
    override fun onItemUpdate(holder: LiveDebugControlHolder, item: LiveDebugMenu, position: Int) {
        val liveDebugMenu = item
        super.onItemUpdate(holder, liveDebugMenu, position)
        // icon is used as a drawable resource id.
        holder.ivMenu.setImageResource(liveDebugMenu.icon)
        holder.tvMenuName.text = liveDebugMenu.menuName
    }
    
    class LiveDebugControlHolder(view: View, component: ViewComponent) : LocalRvHolderBase<LiveDebugMenu>(view, component) {
        /**
         * Bound through R2 ids, because the annotation needs the constant ids that R2 provides for
         * this library module.
         */
        @BindView(R2.id.ivMenu)
        lateinit var ivMenu: ImageView
        @BindView(R2.id.tvMenuName)
        lateinit var tvMenuName: TextView
    }
}
