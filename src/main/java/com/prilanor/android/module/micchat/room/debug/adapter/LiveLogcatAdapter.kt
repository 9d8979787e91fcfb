/*
 * Shows each log entry as one colored line in a list, using the platform's single-text-line
 * layout. A holder binds that layout's text1 view. On every update, the adapter builds a styled
 * string from the entry's toString(). The whole line is colored by the entry's level, and then
 * each match of the entry's keyword gets its own text and background colors.
 */
package com.prilanor.android.module.micchat.room.debug.adapter

import android.graphics.Color
import com.prilanor.android.common.widget.component
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogEntity
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel
import com.prilanor.android.view.recycler.BaseListAdapter

class LiveLogcatAdapter(component: ViewComponent) :
    BaseListAdapter<LiveLogEntity?, LiveLogcatAdapter.LiveLogcatHolder?>(component) {
    override fun onBindLayout(viewType: Int): Int {
        return android.R.layout.simple_list_item_1
    }

    /**
     * The holder and item are cast to non-null, so a null in either position throws here.
     */
    override fun onItemUpdate(holder: LiveLogcatHolder?, item: LiveLogEntity?, position: Int) {
        super.onItemUpdate(holder, item, position)
        var itemHolder = holder as LiveLogcatHolder
        var origin = item as LiveLogEntity
        val logcat = origin.toString()
        val style = SpannableStringBuilder(logcat)
        itemHolder.tvLogcat.textSize = 14f
        val level = origin.level
        // DEBUG and ERROR get their own colors; any other value falls back to #FFFFFF.
        val color = when (level) {
            LiveLogLevel.DEBUG -> Color.parseColor("#2BF329")
            LiveLogLevel.ERROR -> Color.parseColor("#FF6b68")
            else -> Color.parseColor("#FFFFFF")
        }
        // This span colors the whole line, so any keyword spans added below sit on top of it.
        style.setSpan(
            ForegroundColorSpan(color),
            0,
            logcat.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (!TextUtils.isEmpty(origin.keyWord)) {
            val tag = origin.keyWord
            // Starting at minus the keyword length makes the first search begin at 0. Each later
            // search starts just past the previous match, so matches never overlap: keyword "aa"
            // in "aaaa" matches at 0 and 2 only.
            var index = -tag!!.length
            // Highlight every case-insensitive occurrence of the keyword
            while (true) {
                index = logcat.indexOf(tag!!, index + tag.length, true)
                if (index == -1) {
                    break
                }
                style.setSpan(
                    ForegroundColorSpan(Color.parseColor("#A21152")),
                    index,
                    index + tag.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                style.setSpan(
                    BackgroundColorSpan(Color.parseColor("#E8BF6A")),
                    index,
                    index + tag.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The text is set only after every span is in place.
        itemHolder.tvLogcat.text = style
    }

    override fun onCreateHolder(itemView: View, layout: Int): LiveLogcatHolder {
        return LiveLogcatHolder(itemView!!, component)
    }

    class LiveLogcatHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<LiveLogEntity?>(itemView, component) {
        @BindView(android.R.id.text1)
        lateinit var tvLogcat: TextView
    }
}
