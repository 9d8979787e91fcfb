/*
 * Tab-click handler that takes no action for any click type.
 */
package selnelio.medialib.module.editv2

import selnelio.medialib.module.editv2.delegate.EditTabClickType

object ClickTabSecondConfirm : (EditTabClickType) -> Unit {
    override fun invoke(type: EditTabClickType) {

    }
}
