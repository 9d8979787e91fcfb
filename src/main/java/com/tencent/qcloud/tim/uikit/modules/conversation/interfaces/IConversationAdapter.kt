/*
 * Requires subclasses of the app's BaseListAdapter to accept a conversation provider, which may be
 * null, in setDataProvider.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.recycler.BaseListAdapter

/**
 * A list adapter of conversations fed by an [IConversationProvider].
 */
abstract class IConversationAdapter<ITEM, HOLDER : LocalRvHolderBase<ITEM>>(component: ViewComponent) :
    BaseListAdapter<ITEM, HOLDER>(component) {

    abstract fun setDataProvider(provider: IConversationProvider?)
}
