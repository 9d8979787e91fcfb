/*
 * Declares the group-chat module's entry points. Most methods take the calling ViewComponent and
 * route into chat screens, such as group creation, lessons, works, live records and action
 * messages. Two methods dispatch scheme URLs, one for push and one for ads. openGroupChat reports
 * through two nullable lambdas, while shareToGroupChat returns a CallbackFuture typed by the
 * caller. logoutIM ends the chat session.
 */
package com.prilanor.android.module.api

import app.dialog.CallbackFuture
import app.media.api.GroupService
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.selvinor.SelneLio.model.MGroupDetail
import com.selvinor.SelneLio.model.PublishMediaEntity
import com.selvinor.SelneLio.params.ShareToGroupChatParams
import java.io.Serializable

@Api
interface ChatAPI : API {
    /**
     * 创建聊天管理器
     * **/
    fun createChatManager(component: ViewComponent): GroupService
    /**
     * 分发Url [App组件消息：群聊] Scheme 地址
     * **/
    fun handlerUrlSchemeForwardGroupForPush(viewComponent: ViewComponent, url: String)

    /**
     * Inspection Info: 方法: 打开 [群聊]
     * **/
    fun openGroupChat(viewComponent: ViewComponent, gid: String,
                      autoJoinGroup: Boolean,
                      success: ((MGroupDetail) -> Unit)?,
                      error: ((Throwable?) -> Unit)?)

    /**
     * Inspection Info: 方法: 分发群组创建
     * **/
    fun forwardGroupCreate(viewComponent: ViewComponent)

    /**
     * Inspection Info: 方法: 分发Url [App组件消息：广告] Scheme 地址
     * **/
    fun handlerUrlSchemeForwardGroupForAD(viewComponent: ViewComponent, url: String)

    /**
     * Inspection Info: 方法: 分发群组课程列表
     * **/
    fun forwardGroupChatLesson(viewComponent: ViewComponent, gid: String, lessonId: String)

    /**
     * Inspection Info: 方法: 分发作品给[群聊]
     * **/
    fun forwardGroupWorkModule(viewComponent: ViewComponent, pme: PublishMediaEntity)

    /**
     * Opens a group work performance view for the given group id and resource id.
     */
    fun forwardGroupWorkPerformance(viewComponent: ViewComponent, gid: String, resourceId: String)

    /**
     * Inspection Info: 方法: [登出]群聊
     * **/
    fun logoutIM()

    /**
     * Inspection Info: 方法: 分享信息至群组
     * **/
    fun <T : Serializable> shareToGroupChat(viewComponent: ViewComponent, params: ShareToGroupChatParams): CallbackFuture<T>
    /**
     * Opens the group's action message list.
     */
    fun forwardGroupActionMessageList(viewComponent: ViewComponent)
    /**
     * Opens a recorded live session, identified by both group id and live id.
     */
    fun forwardGroupLiveRecord(viewComponent: ViewComponent, groupId: String, liveId: String)
    /**
     * Tracks a message handling event for the given component.
     */
    fun trackHandlerMessageEvent(viewComponent: ViewComponent)
    /**
     * Registers and then tracks entering a group, in one call.
     */
    fun registerAndTrackEnterGroup(viewComponent: ViewComponent)
}
