/*
 * A list adapter that renders plain strings, one per row, using a single item layout whatever the
 * view type. Each row's holder exposes one bound TextView. onItemUpdate lets the base class update
 * first, then writes the string into that view.
 */
package com.prilanor.android.common.dialog

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.view.recycler.BaseListAdapter

class LiveBottomInputTipsAdapter(viewComponent: ViewComponent)
    : BaseListAdapter<String, LiveBottomInputTipsAdapter.LiveBottomTipsVH>(viewComponent) {
    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_live_bottom_input_tips_layout
    }

    override fun onCreateHolder(itemView: View, viewType: Int): LiveBottomTipsVH {
        return LiveBottomTipsVH(itemView , component)
    }

    override fun onItemUpdate(
        holder: LiveBottomTipsVH,
        item: String?,
        position: Int
    ) {
        // The base update runs before the text is set. A null item leaves the TextView showing
        // empty text.
        super.onItemUpdate(holder, item, position)
        holder.tvContent.text = item
    }

    inner class LiveBottomTipsVH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<String>(itemView, component) {

        /**
         * Declared lateinit, so reading it before ButterKnife binding has run throws
         * UninitializedPropertyAccessException.
         */
        @BindView(R.id.tvContent)
        lateinit var tvContent : TextView
    }

}
