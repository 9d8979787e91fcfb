/*
 * Fills a LiveRoomControlHolder's ivMenu and tvMenuName from its item view when constructed.
 * findRequiredView fails on a missing id and castView checks the view type, so both fields are set
 * before any item is bound. unbind leaves the fields in place.
 */
package com.prilanor.android.common.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.module.micchat.R

/**
 * ButterKnife 按类名查找此绑定类
 */
class `LiveRoomControlAdapter$LiveRoomControlHolder_ViewBinding` @UiThread constructor(
    holder: LiveRoomControlAdapter.LiveRoomControlHolder,
    source: View
) : Unbinder {
    init {
        holder.ivMenu = Utils.castView(Utils.findRequiredView(source, R.id.ivMenu,
                "field 'ivMenu'"), R.id.ivMenu, "field 'ivMenu'", ImageView::class.java)
        holder.tvMenuName = Utils.castView(Utils.findRequiredView(source, R.id.tvMenuName,
                "field 'tvMenuName'"), R.id.tvMenuName, "field 'tvMenuName'", TextView::class.java)
    }

    override fun unbind() {
    }
}
