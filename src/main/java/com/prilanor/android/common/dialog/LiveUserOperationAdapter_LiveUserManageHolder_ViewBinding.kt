/*
 * Binds LiveUserManageHolder's tvMenuName by finding the tvMenuName id in the item view and
 * casting it to TextView. A missing view or a wrong type throws an error naming the field. unbind
 * clears nothing.
 */
package com.prilanor.android.common.dialog

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.module.micchat.R

class `LiveUserOperationAdapter$LiveUserManageHolder_ViewBinding` @UiThread constructor(holder:LiveUserOperationAdapter.LiveUserManageHolder,source:View) : Unbinder {
    init {
        holder.tvMenuName = Utils.castView(Utils.findRequiredView(source, R.id.tvMenuName, "field 'tvMenuName'"), R.id.tvMenuName, "field 'tvMenuName'", TextView::class.java)
    }

    override fun unbind() {
    }
}
