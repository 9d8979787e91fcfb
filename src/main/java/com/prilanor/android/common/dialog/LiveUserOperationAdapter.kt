/*
 * RecyclerView adapter for the user-operation menu. Each LiveUserManageMenu item is inflated from
 * one item layout into a holder that exposes tvMenuName. onItemUpdate writes the menu's name into
 * that view, styling REPORT as a red danger button and every other entry plainly.
 */
package com.prilanor.android.common.dialog

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.LiveUserManageMenu
import com.prilanor.android.module.micchat.R
import com.prilanor.android.view.recycler.BaseListAdapter

class LiveUserOperationAdapter(component: ViewComponent) : BaseListAdapter<LiveUserManageMenu,LiveUserOperationAdapter.LiveUserManageHolder>(component) {

    override fun onCreateHolder(view: View, viewType: Int): LiveUserManageHolder {
        return LiveUserManageHolder(view, component)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_live_user_manage_layout
    }

    override fun onItemUpdate(holder: LiveUserManageHolder, data: LiveUserManageMenu?, innerPosition: Int) {
        super.onItemUpdate(holder, data, innerPosition)
        // A null item has no ordinal and falls to the else branch. That branch resets both color
        // and background because holders are recycled, and a row that last showed REPORT would
        // otherwise keep the red styling.
        when(data?.ordinal) {
            LiveUserManageMenu.REPORT.ordinal->{
                holder.tvMenuName.setTextColor(0xffff0000.toInt())
                holder.tvMenuName.setBackgroundResource(R.drawable.bg_button_danger_dark)
            }
            else->{
                holder.tvMenuName.setTextColor(0xFF2A2A2A.toInt())
                holder.tvMenuName.background = null
            }
        }
        holder.tvMenuName.text = data?.menuName
    }

    class  LiveUserManageHolder(view:View,component: ViewComponent):LocalRvHolderBase<LiveUserManageMenu>(view,component){

        @BindView(R.id.tvMenuName)
        lateinit var tvMenuName: TextView
    }

}
