/*
 * Shows TemplateFilterItem entries as a filter list. Title items get view type 1 and render as a
 * plain TextView built in code, while the rest inflate a layout with a CheckBox. getSpecialType
 * picks the type for each position, allowCheck keeps titles from being checked, and bindItem reads
 * the adapter's checked state by position to set the box and icon. Clicks go to
 * TemplateFilterClickListener, which receives both the adapter and the holder.
 */
package com.selvinor.SelneLio.module.template.adapter

import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder
import app.util.dpToPx
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import template.filter.TemplateFilterClickListener
import template.filteritem.TemplateFilterItem

class TemplateFilterAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<TemplateFilterItem, TemplateFilterAdapter.ViewHolder>(component) {

    companion object {
        const val VIEW_TYPE_DEFAULT = 0
    }

    /**
     * View type 1 uses the tag layout, and every other type, including VIEW_TYPE_DEFAULT, uses the
     * regular filter layout.
     */
    override fun getLayoutRes(viewType: Int): Int {
        return if (viewType == 1) R.layout.item_template_filter_tag else R.layout.item_template_filter
    }

    override fun createViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, component)
    }

    /**
     * The type 1 TextView gets 14 dp converted to pixels and set as a pixel size, so its text
     * follows screen density but not the user's font scale.
     */
    override fun createCustomView(viewType: Int): View? {
        return when (viewType) {
            1 -> {
                val view = TextView(context)
                view.includeFontPadding = false
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, dpToPx(5))
                view.setTextColor(view.context.resources.getColor(R.color.gray_8888))
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(14).toFloat())
                view
            }
            else -> {
                null
            }
        }
    }

    /**
     * A position at or past itemCount returns (VIEW_TYPE_DEFAULT, 1) before getItem is reached. A
     * title at position 0 yields (1, 3), and a plain filter yields (0, 1).
     */
    override fun getSpecialType(position: Int): KeyValuePair<Int, Int> {
        if (itemCount <= position) {
            return KeyValuePair(VIEW_TYPE_DEFAULT, 1)
        }
        val item = getItem(position)
        return if (item.isTitle) {
            KeyValuePair(1, 3)
        } else {
            KeyValuePair(VIEW_TYPE_DEFAULT, 1)
        }
    }

    override fun onBindItem(holder: ViewHolder, item: TemplateFilterItem, position: Int) {
        holder as ViewHolder
    }

    // Title rows are never checkable
    override fun allowCheck(item: TemplateFilterItem, position: Int, checked: Boolean): Boolean {
        // super.allowCheck still runs for title rows, but its answer is dropped.
        if (getItemViewType(position) == 1) {
            super.allowCheck(item, position, checked)
            return false
        }
        return true
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<TemplateFilterItem>(itemView, component) {

        override fun bindItem(item: TemplateFilterItem, position: Int) {
            // This must match getSpecialType. If a type 1 view is not a TextView, the as? cast
            // leaves the row without text.
            if (itemViewType == 1) {
                (itemView as? TextView)?.text = item.name
            } else {
                itemView.findViewById<CheckBox>(R.id.cbFilter)
                    .apply {
                        text = item.name
                        // A new listener is attached on each bind and replaces the one from the
                        // item this holder showed before.
                        setOnClickListener(TemplateFilterClickListener(this@TemplateFilterAdapter, this@ViewHolder))
                        // Checked state comes from the adapter by position rather than from the
                        // item, so recycled rows show the current selection. The icon below
                        // follows the same flag.
                        isChecked = this@TemplateFilterAdapter.isPositionChecked(position)
                    }
                itemView.findViewById<View>(R.id.ivCheckedFilter)
                    .setVisibility(if (this@TemplateFilterAdapter.isPositionChecked(position)) View.VISIBLE else View.GONE)
            }
        }
    }
}
