/*
 * Pages groups of fonts: each page is one ArrayList of TypefaceInfo shown in its own recycler
 * through an InputFontListAdapter. Every page's adapter shares the same handler and
 * selectCallback, so a font picked on any page is reported to the same owner.
 */
package selnelio.medialib.module.editv2.common.input.font

import android.content.Context
import android.os.Handler
import android.view.View
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import common.lib.core.pager.DataPagerAdapter
import common.lib.core.pager.ItemHolderBase
import selnelio.medialib.R
import selnelio.medialib.module.meta.TypefaceInfo
import java.util.ArrayList

class InputFontPagerAdapter constructor(
    context: Context,
    private val handler: Handler,
    private val selectCallback: ValueCallback<TypefaceInfo>
) : DataPagerAdapter<ArrayList<TypefaceInfo>, InputFontPagerAdapter.VH>(context) {

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.media_frag_input_panel_font_list
    }

    override fun onCreateHolder(viewType: Int, itemView: View): VH {
        return VH(itemView)
    }

    override fun onItemUpdate(holder: VH?, item: ArrayList<TypefaceInfo>, position: Int) {
        super.onItemUpdate(holder, item, position)
        holder?.apply {
            // addItemsClear replaces the page's rows on every bind, so a reused page holder shows
            // only its new group and not the previous one.
            adapter.addItemsClear(this.item)
        }
    }

    inner class VH constructor(itemView: View) : ItemHolderBase<ArrayList<TypefaceInfo>>(itemView) {

        val recyclerView = itemView.findViewById<RecyclerViewWrapper>(R.id.rv)!!

        /**
         * Created at most once per holder and attached to the recycler in init, so rebinding
         * reuses the same list adapter.
         */
        val adapter by lazy {
            InputFontListAdapter(itemView.context, handler, selectCallback)
        }

        init {
            recyclerView.setAdapter(adapter)
        }
    }
}
