/*
 * Fills the favorite-prop holder's image, name and select-icon fields. Each id is looked up in the
 * item view and cast to the field's declared type.
 */
package com.prilanor.android.camera.ui.item.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.prilanor.android.module.camera.R

class `PropFavoriteAdapter$Holder_ViewBinding` @UiThread constructor(target: PropFavoriteAdapter.Holder, view: View) : Unbinder {
    init {
        // (ll_container is not looked up: item_prop_delete_layout gives its root no id)
        target.ivProp = Utils.castView(Utils.findRequiredView(view, R.id.iv_prop, "field 'ivProp'"), R.id.iv_prop, "field 'ivProp'", ImageView::class.java)
        // Each lookup is independent, so their order does not matter. A missing id or wrong view
        // type fails with the quoted field description.
        target.tvPropName = Utils.castView(Utils.findRequiredView(view, R.id.tv_prop_name, "field 'tvPropName'"), R.id.tv_prop_name, "field 'tvPropName'", TextView::class.java)
        target.ivSelect = Utils.castView(Utils.findRequiredView(view, R.id.iv_select, "field 'ivSelect'"), R.id.iv_select, "field 'ivSelect'", ImageView::class.java)
    }

    override fun unbind() {
    }
}
