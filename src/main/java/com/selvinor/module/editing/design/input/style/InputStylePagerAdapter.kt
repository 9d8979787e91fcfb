/*
 * Pages the style list: each page holds an ArrayList of SubtitleEntity and shows it in its own
 * RecyclerView driven by an InputStyleListAdapter. Every page adapter shares the pager's callback,
 * so a style completed on any page reaches the same listener. On each page update the base class
 * binds the page data first, then the list adapter is refilled from it.
 */
package com.selvinor.module.editing.design.input.style

import android.content.Context
import android.view.View
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import app.pager2.HolderPagerAdapter2
import app.pager2.ViewHolder
import java.io.Serializable

class InputStylePagerAdapter constructor(
    val context2: Context,
    val callback: ValueCallback<SubtitleEntity>
) : HolderPagerAdapter2<ArrayList<SubtitleEntity>, InputStylePagerAdapter.VH>(context2) {

    override fun getItemLayoutRes(position: Int): Int = R.layout.media_frag_input_panel_style_list

    override fun createHolder(viewType: Int, itemView: View): VH {
        return VH(itemView)
    }

    /**
     * holder.item is read only after super.onItemUpdate has run for this position. A null holder is
     * skipped.
     */
    override fun onItemUpdate(pageHolder: VH?, serializable: ArrayList<SubtitleEntity>, position: Int) {
        val holder = pageHolder as VH?
        super.onItemUpdate(holder, serializable, position)
        if (holder != null) {
            // Replaces the whole list, so each update resets that page's rows to the new data.
            holder.adapter.replaceAll(holder.item)
        }
    }


    inner class VH(itemView: View) : ViewHolder<ArrayList<SubtitleEntity>>(itemView) {
        /**
         * The init block reads this at construction, so each page holder builds its own adapter,
         * with its own click throttle, right away.
         */
        val adapter: InputStyleListAdapter by lazy {
            val adapter = InputStyleListAdapter(context2, callback)
            adapter
        }
        val recyclerView : RecyclerViewWrapper = itemView.findViewById(R.id.rv)
        init {
            recyclerView.adapter = adapter
        }
    }
}
