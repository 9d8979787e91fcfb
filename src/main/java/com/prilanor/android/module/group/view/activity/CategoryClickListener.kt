/*
 * Handles a tap on one category chip. It stores that category's id on the activity, marks the
 * tapped view selected and clears the previous chip, whose index is held in an IntRef shared by
 * every chip.
 */
package com.prilanor.android.module.group.view.activity

import android.view.View
import android.widget.TextView
import com.prilanor.android.model.MChatGroupCategory
import com.prilanor.android.module.R
import com.google.android.flexbox.FlexboxLayout
import kotlin.jvm.internal.Ref

class CategoryClickListener(private val it: TextView, val data: MChatGroupCategory, val index: Int, val activity: GroupCreateActivity, val selected: Ref.IntRef, val categories: List<MChatGroupCategory>, rightMargin: Int, bottomMargin: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.categoryId = data.id.orEmpty()
        it.isSelected = true
        // Deselects the old chip only if the index changed and is within the list. This relies on
        // the flex layout's child order matching the category list.
        if (selected.element != index && selected.element > -1 && selected.element < categories.size) {
            activity.findViewById<FlexboxLayout>(R.id.fbl_category).getChildAt(selected.element)?.isSelected = false
        }
        selected.element = index
    }
}
