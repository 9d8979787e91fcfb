/*
 * Binds MMainMenu items to item_main_menu rows in a list, one icon and one title per row. The base
 * adapter calls onBindLayout and onCreateHolder to inflate and wrap each row, then calls
 * onItemUpdate to fill it.
 */
package com.selvinor.SelneLio.module.mainframe.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.R2
import com.selvinor.SelneLio.model.MMainMenu
import com.prilanor.android.view.recycler.BaseListAdapter

class MainMenuAdapter(private val component: ViewComponent) : BaseListAdapter<MMainMenu, MainMenuAdapter.ViewHolder>(component) {

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_main_menu
    }

    override fun onCreateHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, component)
    }

    override fun onItemUpdate(holder: ViewHolder, item: MMainMenu, position: Int) {
        holder.apply {
           // Icon and title come from the holder's getItem(), not from the item parameter. The !!
           // throws if the holder has no item.
           ivIcon.setImageResource(getItem()!!.iconResId)
            tvTitle.text = getItem()!!.title
        }
    }

    /**
     * Views are injected by ButterKnife through R2 ids. Reading a lateinit field before binding
     * throws UninitializedPropertyAccessException.
     */
    inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MMainMenu>(itemView, component) {
        @BindView(R2.id.ivIcon)
        lateinit var ivIcon: ImageView
        @BindView(R2.id.tvTitle)
        lateinit var tvTitle: TextView
    }
}
