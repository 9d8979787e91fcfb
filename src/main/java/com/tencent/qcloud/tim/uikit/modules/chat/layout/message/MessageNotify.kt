/*
 * A closed set of change events for the message list, each carrying what the receiver needs: an
 * insert count with a move flag, a source index with an optional MessagePayload for a partial
 * update, the deleted index and message, or the count of cleared items.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

sealed class MessageNotify {

    /**
     * 所有消息加载完成
     * */
    object LoadFinish : MessageNotify()

    /**
     * 增加来自前端的消息
     * */
    class FrontInsert(val insertCount: Int, val move: Boolean = true) : MessageNotify()

    /**
     * 增加来自后端的消息
     * */
    class BackInsert(val insertCount: Int, val move: Boolean = true) : MessageNotify()

    /**
     * 更新来自列表索引
     * */
    class Update(val updateSourceIndex: Int, val payload: MessagePayload? = null) : MessageNotify()

    /**
     * 删除来自列表索引
     * */
    class Delete(val deleteSourceIndex: Int, val deleteMessage: MessageInfo) : MessageNotify()

    /**
     * 清空所有消息
     * */
    class Clear(
        val clearItemCount: Int
    ) : MessageNotify()

    /**
     * 更新整个列表消息
     * */
    object Refresh : MessageNotify()
}
