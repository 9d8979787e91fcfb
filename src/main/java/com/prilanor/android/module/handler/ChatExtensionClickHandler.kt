/*
 * Handles taps on the chat's extension panel. Each tap first checks that the chat page is still
 * there, then branches on the extension. The album opens through AlbumAPI, while live, course and
 * work need a group chat and do nothing when groupInfo() returns null. Album, live and course
 * results go to callbacks that hold this handler. Work opens the group work module on its publish
 * pager, with the group's id and name as arguments.
 */
package com.prilanor.android.module.handler

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.group.view.activity.GroupChatLessonActivity
import com.prilanor.android.module.group.view.activity.GroupLiveRecordActivity
import com.prilanor.android.module.group.view.pager.group_work.GroupWorkModule
import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkPublishPager
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatExtension
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatExtensionClickListener

/**
 * 聊天扩展面板的点击：相册发图片/视频、群直播、群课程、布置作业
 */
class ChatExtensionClickHandler(context: ChatContext) : BaseChatHandler(context), ChatExtensionClickListener {

    @AutoWired
    @Transient
    var albumApi: AlbumAPI = Componentization.get(AlbumAPI::class.java)

    override fun onExtensionClick(extension: ChatExtension) {
        // A page that is gone drops the tap before any branch runs.
        if (chatContext.isNullOrUnavailable()) return
        when (extension) {
            ChatExtension.ALBUM -> albumApi.openAlbum(chatContext, OpenAlbumParams()).then(ChatAlbumCallback(this))
            // also leaves the result unused, so a chat that is not a group falls through silently.
            ChatExtension.LIVE -> groupInfo()?.also {
                GroupLiveRecordActivity.dispatchLiveRecord(chatContext, it, null).then(ChatLiveCallback(this))
            }
            ChatExtension.COURSE -> groupInfo()?.also {
                GroupChatLessonActivity.launch(chatContext, it, null).then(ChatLessonCallback(this))
            }
            // The module picks its pager from the class name under key_pager_intent; the group id
            // and name go as string pairs.
            ChatExtension.WORK -> groupInfo()?.also {
                chatContext.dispatchActivityWithArgs<String>(
                    GroupWorkModule::class.java, null,
                    KeyValuePair("key_pager_intent", GroupWorkPublishPager::class.java.name),
                    KeyValuePair("PARAM_GROUP_ID", it.id),
                    KeyValuePair("PARAM_GROUP_NAME", it.chatName)
                )
            }
        }
    }
}
