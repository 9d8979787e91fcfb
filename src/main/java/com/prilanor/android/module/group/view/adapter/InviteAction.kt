/*
 * Handles a tap on an invite button once the click guard lets it through. Rows already invited or
 * already in the group only show a toast. Otherwise a confirm dialog opens with the group and the
 * row's invite. If the user confirms, the invite is marked sent, the row is redrawn and
 * inviteCallback is told, and execute itself always returns null.
 */
package com.prilanor.android.module.group.view.adapter

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.common.widget.dataPosition
import com.prilanor.android.module.group.view.dialog.GroupInviteConfirmDialog
import binding.runtime.ClickAction

class InviteAction(private val clickListener: ClickListener, name: String) :
    ClickAction(name) {

    override fun execute(): Any? {
        clickListener.holder.item.let {
            if(it.hasInvited) {
                clickListener.holder.component.showToast("已发送邀请了哦")
            } else if(it.hasJoinedGroup) {
                clickListener.holder.component.showToast("该用户已经在此群了哦")
            } else {
                clickListener.holder.component.showDialog<Boolean>(
                    GroupInviteConfirmDialog::class.java, mapOf(
                        "PARAM_GROUP_INFO" to this.clickListener.holder.adapter.group,
                        "PARAM_INVITE_INFO" to this.clickListener.holder.item
                    )
                ).then(ValueCallback<Boolean> { confirmed ->
                    if(confirmed) {
                        // The position is read when the dialog answers rather than when it opened.
                        // A negative position, such as for a row that has left the list, skips the
                        // update.
                        if(clickListener.holder.dataPosition in 0..clickListener.holder.adapter.itemCount) {
                            clickListener.holder.item.hasInvited = true
                            // The row is redrawn so the button switches to its invited look; the
                            // item was already changed in place above.
                            clickListener.holder.adapter.notifyItemChanged(clickListener.holder.dataPosition)
                            clickListener.holder.adapter.inviteCallback?.invoke(clickListener.holder.item,clickListener.holder.dataPosition)
                        }
                    }
                })
            }

        }
        return null
    }
}
