/*
 * Common base for the chat message holders: it fixes the item type to MicMessageEntity, and each
 * subclass fills its own views in bindContent.
 */
package com.prilanor.android.module.adapter.im

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MicMessageEntity

abstract class BaseMicChatIMHolder(itemView: View, component: ViewComponent) :
    LocalRvHolderBase<MicMessageEntity>(itemView, component) {
    abstract fun bindContent()
}
