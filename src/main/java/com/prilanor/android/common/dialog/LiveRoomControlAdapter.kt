/*
 * Shows LiveControlMenu items as icon-and-name rows in a list. Every row uses the same item layout
 * whatever the view type. Each holder's ivMenu and tvMenuName are filled by the matching
 * ViewBinding class, and onItemUpdate copies the item's icon resource and menu name into them.
 */
package com.prilanor.android.common.dialog

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.LiveControlMenu
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.view.recycler.BaseListAdapter

class LiveRoomControlAdapter(component: ViewComponent) : BaseListAdapter<LiveControlMenu, LiveRoomControlAdapter.LiveRoomControlHolder>(component) {

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_live_room_control_layout
    }

    override fun onCreateHolder(view: View, viewType: Int): LiveRoomControlHolder {
        return LiveRoomControlHolder(view, component)
    }

    override fun onItemUpdate(holder: LiveRoomControlHolder, item: LiveControlMenu, position: Int) {
        // The base update runs first, so these view values are applied after it.
        super.onItemUpdate(holder, item, position)
        holder.ivMenu.setImageResource(item.icon)
        holder.tvMenuName.text = item.menuName
    }

    class LiveRoomControlHolder(view: View, component: ViewComponent) : LocalRvHolderBase<LiveControlMenu>(view, component) {

        @BindView(R2.id.ivMenu)
        lateinit var ivMenu: ImageView

        @BindView(R2.id.tvMenuName)
        lateinit var tvMenuName: TextView

    }
}
