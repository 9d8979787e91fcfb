/*
 * Nests VH, whose protected constructor passes a view and a ViewComponent to LocalRvHolderBase
 * typed to MenuEntryEntity.
 */
package selnelio.medialib.module.polymerize

import com.prilanor.android.module.base.LocalRvHolderBase

class MenuEntryAdapter {

    class VH protected constructor(itemView: android.view.View, component: com.prilanor.android.app.core.ViewComponent) : LocalRvHolderBase<MenuEntryEntity>(itemView, component)

}
