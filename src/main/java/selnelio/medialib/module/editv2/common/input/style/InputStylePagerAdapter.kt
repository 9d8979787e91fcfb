/*
 * Pages lists of subtitle styles: each page view holds a RecyclerViewWrapper backed by its own
 * InputStyleListAdapter, which receives that page's list on bind. All pages pass the same
 * selectCallback, so a selection on any page reaches one receiver.
 */
package selnelio.medialib.module.editv2.common.input.style

import android.content.Context
import android.view.View
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import selnelio.medialib.R
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import lib.base.core.pager.ItemHolderBase
import lib.base.core.pager.ItemPagerAdapter

class InputStylePagerAdapter(
        val context: Context,
        val selectCallback: ValueCallback<SubtitleEntity>
) : ItemPagerAdapter(context) {

    override fun getItemLayout(position: Int): Int = R.layout.media_frag_input_panel_style_list

    override fun createHolder(viewType: Int, itemView: View): ItemHolderBase<*> = VH(itemView)

    override fun onBindItem(itemHolder: ItemHolderBase<*>?, item: ArrayList<SubtitleEntity>?, position: Int) {
        super.onBindItem(itemHolder, item, position)
        (itemHolder as VH?)?.apply {
            listAdapter.let {
                it.addItemsClear(data)
            }
        }
    }

    inner class VH(itemView: View) : ItemHolderBase<ArrayList<SubtitleEntity>>(itemView) {

        val recyclerView = itemView.findViewById<RecyclerViewWrapper>(R.id.rv)

        /**
         * One list adapter per page holder; it is created when init attaches it to the
         * RecyclerViewWrapper.
         */
        val listAdapter by lazy {
            InputStyleListAdapter(context, selectCallback)
        }

        init {
            recyclerView.adapter = listAdapter
        }
    }

}
