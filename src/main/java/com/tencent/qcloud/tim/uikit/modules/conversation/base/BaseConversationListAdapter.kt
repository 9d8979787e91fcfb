/*
 * Open generic base for conversation list adapters, fixing the item and holder types. Its defaults
 * return layout 0, create no holder and ignore the provider.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base

import android.view.View

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider

open class BaseConversationListAdapter<ITEM, HOLDER : LocalRvHolderBase<ITEM>>
(component: ViewComponent): IConversationAdapter<ITEM, HOLDER>(component) {
    override fun onBindLayout(viewType: Int): Int {
        return 0
    }

    /**
     * Returns null, so subclasses must override it before any rows can be created.
     */
    override fun onCreateHolder(itemView: View, viewType: Int): HOLDER? {
        return null
    }

    override fun setDataProvider(provider: IConversationProvider?) {

    }
}
