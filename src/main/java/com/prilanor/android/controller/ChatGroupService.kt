package com.prilanor.android.controller

import app.media.api.GroupService
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.model.InviteEntity
import com.prilanor.android.module.group.view.dialog.GroupInviteDialog
import com.selvinor.SelneLio.model.MGroupDetail
import java.io.Serializable

/**
 * The chat entries that links and pushes reach (ChatAPI.createChatManager): a [ChatManager] of the
 * component behind the [GroupService] calls.
 */
class ChatGroupService(private val component: ViewComponent) : GroupService {

    private val chatManager = ChatManager(component)

    /** Shows the invitation to join a group. */
    override fun acceptInvite(member: InviteEntity) {
        component.showDialog<Serializable>(GroupInviteDialog(component), mapOf<String, Serializable>("entity" to member))
    }

    /** Opens the group's chat (without joining it). */
    override fun fetchDetail(
        gid: String,
        refresh: Boolean,
        onSuccess: ((detail: MGroupDetail) -> Unit)?,
        onFailure: ((Throwable) -> Unit)?
    ) {
        chatManager.openGroupChat(gid, false, onSuccess, onFailure)
    }

    /** An invitation or an audit result for the group: its chat, or the invitation page when not joined. */
    override fun setGroupName(gid: String, gName: String?) {
        chatManager.handleGroupInvite(gid, gName)
    }

    /** Opens the private chat with the user. */
    override fun quitGroup(gid: String, exitType: String?, onSuccess: (() -> Unit)?, onFailure: ((Throwable) -> Unit)?) {
        chatManager.openC2CChat(gid, exitType, onSuccess, onFailure)
    }
}
