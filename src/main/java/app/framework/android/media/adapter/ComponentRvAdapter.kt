package app.framework.android.media.adapter

import app.login.state.BaseRecyclerAdapter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase

/**
 * A list adapter of a component's page: its holders bind their own item (bindItem), and a tap on
 * an item reaches onItemClick with the item's holder.
 */
abstract class ComponentRvAdapter<ITEM, VH : LocalRvHolderBase<ITEM>>(component: ViewComponent) :
    BaseRecyclerAdapter<ITEM, VH>(component)
