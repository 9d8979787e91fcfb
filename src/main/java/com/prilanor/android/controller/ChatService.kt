/*
 * Answers the ChatAPI calls, with no state of its own, so one instance can serve every component.
 * Group and private chats go through a ChatManager made for the given component. Pages open
 * through the component's dispatchActivity calls. Entries that need the group first read its
 * detail in a coroutine launched on the component (withGroup) and open nothing when that read
 * gives null. logoutIM is the only entry that touches shared state: the IM login flag.
 */
package com.prilanor.android.controller

import android.content.Intent
import android.net.Uri
import app.dialog.ActivityKit
import app.media.api.GroupService
import app.dialog.CallbackFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.ChatAPI
import com.prilanor.android.module.group.manager.GroupDetailManager
import com.prilanor.android.module.group.view.activity.GroupActionMessageListActivity
import com.prilanor.android.module.group.view.activity.GroupChatLessonActivity
import com.prilanor.android.module.group.view.activity.GroupCreateActivity
import com.prilanor.android.module.group.view.activity.GroupLiveRecordActivity
import com.prilanor.android.module.group.view.pager.group_work.GroupWorkModule
import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkPerformancePager
import com.prilanor.android.im.IMLoginHelper
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MGroupDetail
import com.selvinor.SelneLio.model.PublishMediaEntity
import com.selvinor.SelneLio.module.discover.ui.ShareToGroupChatActivity
import com.selvinor.SelneLio.params.ShareToGroupChatParams
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import app.coroutine.launch
import java.io.Serializable

/**
 * 群聊、私聊的对外入口（[ChatAPI] 的实现）
 */
@Service
class ChatService : ChatAPI {

    /**
     * Each call gives a new ChatGroupService, and so a new ChatManager bound to the component
     * passed here.
     */
    override fun createChatManager(component: ViewComponent): GroupService = ChatGroupService(component)

    /** A pushed group link (…?groupId=) opens that group's chat. */
    override fun handlerUrlSchemeForwardGroupForPush(viewComponent: ViewComponent, url: String) {
        // getQueryParameter gives null when the url has no groupId, and isNullOrEmpty then skips
        // both null and an empty value: a query of groupId=7 opens group "7", a query of groupId=
        // opens nothing.
        val groupId = Uri.parse(url).getQueryParameter("groupId")
        if (!groupId.isNullOrEmpty()) {
            // autoJoinGroup and the callbacks are left to ChatManager's defaults here, while the
            // ad entry below passes true.
            ChatManager(viewComponent).openGroupChat(groupId)
        }
    }

    override fun openGroupChat(
        viewComponent: ViewComponent, gid: String, autoJoinGroup: Boolean,
        success: ((MGroupDetail) -> Unit)?, error: ((Throwable?) -> Unit)?
    ) {
        // The callbacks are handed on unchanged, so success receives the MGroupDetail that
        // ChatManager produces.
        ChatManager(viewComponent).openGroupChat(gid, autoJoinGroup, success, error)
    }

    override fun forwardGroupCreate(viewComponent: ViewComponent) {
        viewComponent.dispatchActivity<Serializable>(GroupCreateActivity::class.java, null)
    }

    /** An ad's group link (…?groupId=) joins the group and opens its chat. */
    override fun handlerUrlSchemeForwardGroupForAD(viewComponent: ViewComponent, url: String) {
        val groupId = Uri.parse(url).getQueryParameter("groupId")
        if (!groupId.isNullOrEmpty()) {
            // The parsing is the same as in the push entry; only the true passed as autoJoinGroup
            // differs.
            ChatManager(viewComponent).openGroupChat(groupId, true)
        }
    }

    /** Runs block with the group's info read from the server. */
    private fun withGroup(viewComponent: ViewComponent, gid: String, block: (GroupInfo) -> Unit) {
        viewComponent.launch {
            // A null detail ends the coroutine without calling block, so no page opens and no
            // error reaches the caller.
            val detail = GroupDetailManager(viewComponent).getGroupDetail2(gid) ?: return@launch
            // The pages below take a TUIKit GroupInfo, so the server detail is wrapped before
            // block runs.
            block(GroupInfo(detail))
        }
    }

    override fun forwardGroupChatLesson(viewComponent: ViewComponent, gid: String, lessonId: String) {
        // lessonId is passed to the lesson page unchanged, together with the fetched group.
        withGroup(viewComponent, gid) { GroupChatLessonActivity.launch(viewComponent, it, lessonId) }
    }

    /** The finished work goes to the open group work pages (an "entity" intent); the page of its work takes it. */
    override fun forwardGroupWorkModule(viewComponent: ViewComponent, pme: PublishMediaEntity) {
        // With no GroupWorkModule open, the work is dropped and nothing is launched; viewComponent
        // is not used here.
        ActivityKit.getActivitiesOf<GroupWorkModule>(GroupWorkModule::class.java).forEach {
            it.dispatchIntent(false, GroupWorkPerformancePager::class.java, Intent().putExtra("entity", pme))
        }
    }

    override fun forwardGroupWorkPerformance(viewComponent: ViewComponent, gid: String, resourceId: String) {
        // The owner flag, id and name come from the fetched group, not from the caller; only
        // resourceId comes from the arguments.
        withGroup(viewComponent, gid) {
            // key_pager_intent names GroupWorkPerformancePager by its class name as a string, next
            // to the group values.
            viewComponent.dispatchActivityWithArgs<Serializable>(
                GroupWorkModule::class.java, null,
                KeyValuePair("key_pager_intent", GroupWorkPerformancePager::class.java.name),
                KeyValuePair("PARAM_IS_GROUP_OWNER", it.isOwner),
                KeyValuePair("PARAM_GROUP_WORK_ID", resourceId),
                KeyValuePair("PARAM_GROUP_ID", it.id),
                KeyValuePair("PARAM_GROUP_NAME", it.chatName)
            )
        }
    }

    override fun logoutIM() {
        // No callback is given to TUIKit.logout, so the flag is cleared at once, without waiting
        // for the logout's result.
        TUIKit.logout(null)
        IMLoginHelper.loggedIn = false
    }

    override fun <T : Serializable> shareToGroupChat(viewComponent: ViewComponent, params: ShareToGroupChatParams): CallbackFuture<T> =
        viewComponent.dispatchActivityWithArgs<T>(ShareToGroupChatActivity::class.java, null, KeyValuePair("entity", params))

    override fun forwardGroupActionMessageList(viewComponent: ViewComponent) {
        viewComponent.dispatchActivity<Serializable>(GroupActionMessageListActivity::class.java, null)
    }

    override fun forwardGroupLiveRecord(viewComponent: ViewComponent, groupId: String, liveId: String) {
        withGroup(viewComponent, groupId) { GroupLiveRecordActivity.dispatchLiveRecord(viewComponent, it, liveId) }
    }

    override fun trackHandlerMessageEvent(viewComponent: ViewComponent) {
        // Enables the collector for GroupChatInformer events; viewComponent is not used.
        EventCollector.enable(true, SensorEntity.GroupChatInformer::class.java)
    }

    override fun registerAndTrackEnterGroup(viewComponent: ViewComponent) {
        // Makes the same single call as trackHandlerMessageEvent.
        EventCollector.enable(true, SensorEntity.GroupChatInformer::class.java)
    }
}
