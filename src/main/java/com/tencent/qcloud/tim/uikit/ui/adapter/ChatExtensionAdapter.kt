/*
 * Lists chat extension entries, with each row showing an item's icon and name and reporting taps
 * to a caller-supplied callback. onItemUpdate forwards to the holder's updateViews. Taps on either
 * the icon or the label go through the same onExtendClick, which passes the item and the row
 * position to extensionClickListener.
 */
package com.tencent.qcloud.tim.uikit.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.view.recycler.BaseListAdapter
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.R2

public class ChatExtensionAdapter(component: ViewComponent) :
    BaseListAdapter<ChatExtensionItem, ChatExtensionAdapter.ViewHolder>(component) {

    /**
     * While this is null, taps are ignored; set it before rows are tapped to receive the item and
     * its row position.
     */
    public var extensionClickListener: ((ChatExtensionItem, Int) -> Unit)? = null

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_chat_extension
    }

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, host as ViewComponent)
    }

    override fun onItemUpdate(holder: ViewHolder?, item: ChatExtensionItem?, position: Int) {
        super.onItemUpdate(holder, item, position)
        holder?.updateViews()
    }

    public inner class ViewHolder(
        itemView: View,
        component: ViewComponent
    ) : LocalRvHolderBase<ChatExtensionItem>(itemView, component) {

        @BindView(R2.id.tvExtension)
        public lateinit var tvExtension: TextView

        @BindView(R2.id.ivExtension)
        public lateinit var ivExtension: ImageView

        /**
         * Icon and label are bound to one handler, gated by the check named in required.
         */
        @OnClick(
            value = [R2.id.ivExtension, R2.id.tvExtension],
            required = ["checkLightClick"]
        )
        public fun onExtendClick() {
            extensionClickListener?.invoke(getItem(), itemPosition)
        }

        public fun updateViews() {
            tvExtension.text = getItem().name
            ivExtension.setImageResource(getItem().iconRes)
        }

    }
}
