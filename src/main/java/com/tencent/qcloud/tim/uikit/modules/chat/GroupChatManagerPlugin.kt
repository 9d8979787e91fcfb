/*
 * An interface whose default members give access to the group chat currently held by
 * GroupChatManager. Group id, info, provider and detail are read fresh from GroupChatManager on
 * each access. When the current chat info is not a GroupInfo, a newly constructed GroupInfo is
 * used instead, and the id and detail then come from that object. Edits to currentGroupDetail are
 * published through notifyGroupDetailChange. Listeners added with invokeOnGroupDetailNotify
 * receive those changes and keep the returned Disposable to unsubscribe.
 */
package com.tencent.qcloud.tim.uikit.modules.chat

import com.selvinor.SelneLio.model.MGroupDetail
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.Disposable
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatProvider
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.asGroup

/**
 * 作用：依赖此接口的类能够访问[GroupChatManager]
 */
interface GroupChatManagerPlugin {
    
    /**
     * 当前群ID
     */
    val currentGroupId: String
        get() = currentGroupInfo.id
    
    /**
     * 当前群聊信息
     */
    val currentGroupInfo: GroupInfo
        get() = GroupChatManager.getCurrentChaInfo() as? GroupInfo ?: GroupInfo()
    
    /**
     * 当前群聊代理
     */
    val currentGroupChatProvider: GroupChatProvider?
        get() = GroupChatManager.getCurrentChatProvider()?.asGroup()
    
    /**
     * 当前群聊详情，可对其做修改，但是不会立即生效，需调用[notifyGroupDetailChange]
     */
    val currentGroupDetail: MGroupDetail
        get() = currentGroupInfo.groupDetail
    
    /**
     * [notifyGroupDetailChange]的对立面
     *
     * @param  handler 该回调会被交给[GroupChatManager]
     * @return         返回[handler]的辅助对象， 用来解除订阅
     */
    fun invokeOnGroupDetailNotify(handler:(newGroupDetail:MGroupDetail, notify:ChatNotify)->Unit): Disposable =
        GroupChatManager.invokeOnGroupDetailNotify(handler)
    
    /**
     * 通知群基本信息发生改变
     * @param newGroupDetail 新的[MGroupDetail]，为空时不通知
     * @param  chatNotify 状态通知
     */
    fun notifyGroupDetailChange(newGroupDetail:MGroupDetail?, chatNotify: ChatNotify = ChatNotify.UPDATE) {
        // A null detail is dropped here, so GroupChatManager is not called and no handler runs.
        newGroupDetail?.let { GroupChatManager.notifyGroupDetailChange(it, chatNotify) }
    }
}
