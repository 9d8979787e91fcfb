/*
 * Shared manager for group chats, registered with TUIKit when the object is first used. Besides
 * the base chat work, it fans group-detail changes out to handlers. Callers add a handler through
 * invokeOnGroupDetailNotify and remove it by disposing the returned handle.
 */
package com.tencent.qcloud.tim.uikit.modules.chat

import com.selvinor.SelneLio.model.MGroupDetail
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.Disposable
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo

/**
 * 群聊管理
 */
object GroupChatManager : ChatManagerKit() {

    /**
     * Handlers added via GroupDetailUpdateDisposable; all are dropped when the chat is destroyed.
     */
    private val groupDetailNotifyHandlers = mutableListOf<(MGroupDetail, ChatNotify) -> Unit>()

    init {
        super.init()
    }

    override fun isGroup(): Boolean = true

    override fun destroyChat() {
        super.destroyChat()
        groupDetailNotifyHandlers.clear()
    }

    class GroupDetailUpdateDisposable(private val handler: (MGroupDetail, ChatNotify) -> Unit) : Disposable {
        init {
            // The same handler instance is stored once, and disposing removes it.
            if (!groupDetailNotifyHandlers.contains(handler)) {
                groupDetailNotifyHandlers.add(handler)
            }
        }

        override fun dispose() {
            groupDetailNotifyHandlers.remove(handler)
        }
    }

    fun notifyGroupDetailChange(newGroupDetail: MGroupDetail, chatNotify: ChatNotify = ChatNotify.UPDATE) {
        // Stored before notifying, so handlers reading the current group see the new detail.
        (currentChaInfo as? GroupInfo)?.groupDetail = newGroupDetail
        // Iterates over a copy, so a handler may dispose itself or add another while being
        // notified.
        groupDetailNotifyHandlers.toList().forEach {
            it.invoke(newGroupDetail, chatNotify)
        }
    }

    fun invokeOnGroupDetailNotify(handler: (MGroupDetail, ChatNotify) -> Unit): Disposable {
        return GroupDetailUpdateDisposable(handler)
    }
}
