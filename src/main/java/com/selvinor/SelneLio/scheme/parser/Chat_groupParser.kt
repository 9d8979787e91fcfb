/*
 * Handles group chat scheme links. With no path segment it opens the group named by the groupId
 * query; otherwise the first segment picks an action. Matched branches start their work straight
 * away through component or ChatManager and return DEFAULT_FORWARDER. Several of them only
 * navigate inside openGroupChat's success callback, which receives the opened group. parse returns
 * null when there is no segment and no groupId, or when the segment is not recognised.
 */
package com.selvinor.SelneLio.scheme.parser

import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.controller.ChatManager
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.model.InviteEntity
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.group.helper.GroupCourseReferrer
import com.prilanor.android.module.group.view.activity.GroupActionMessageListActivity
import com.prilanor.android.module.group.view.activity.GroupChatLessonActivity
import com.prilanor.android.module.group.view.activity.GroupCreateActivity
import com.prilanor.android.module.group.view.activity.GroupLiveRecordActivity
import com.prilanor.android.module.group.view.dialog.GroupInviteDialog
import com.prilanor.android.module.group.view.pager.group_work.GroupWorkModule
import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkPerformancePager
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity

import com.prilanor.android.utils.ViewUtils

import com.prilanor.android.module.group.track.AdNavigator

class Chat_groupParser(component: ViewComponent, scheme: UrlScheme)
    : SchemeParser(component, scheme)
{
    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    override fun parse(): Forwarder? {
        val subModules = scheme.subModules
        val query = scheme.query
        // A missing groupId becomes an empty string, and that empty value is passed on unchanged
        // to handleGroupInvite, InviteEntity and openGroupChat.
        val groupId = query["groupId"] ?: ""
        if (subModules.isEmpty()) {
            // With no segments and an empty groupId, this check fails and control falls to return
            // null at the end.
            if (groupId.isNotEmpty()) {
                ChatManager(component).openGroupChat(groupId)
                return DEFAULT_FORWARDER
            }
        } else {
            // Segments are matched case-sensitively here, so "Create" reaches the empty else
            // branch.
            when (subModules[0]) {
                "create" -> {
                    component.dispatchActivity<java.io.Serializable>(GroupCreateActivity::class.java, null)
                    return DEFAULT_FORWARDER
                }
                "act_message" -> {
                    // When the main frame is already on top, its position 8 is opened with
                    // forward_group_invite set, and the forwarder runs straight away through
                    // execute. Otherwise the action message list is opened as its own activity.
                    if (Navigation.getTopActivity() is MainFrameActivity) {
                        forwardMain(
                            component,
                            MainFrameActivity::class.java,
                            KeyValuePair("position", 8),
                            KeyValuePair("forward_group_invite", true)
                        ).execute()
                    } else {
                        component.dispatchActivity<java.io.Serializable>(GroupActionMessageListActivity::class.java, null)
                    }
                    return DEFAULT_FORWARDER
                }
                "apply", "accept" -> {
                    // actMessageId may be null when the query lacks it, and it is passed on as is.
                    val actMessageId = query["actMessageId"]
                    ChatManager(component).handleGroupInvite(groupId, actMessageId)
                    return DEFAULT_FORWARDER
                }
                "info" -> {
                    ChatManager(component).also {
                        // The invite dialog is filled only from query values plus groupId, and
                        // memberTotal is parsed to an Int when present.
                        component.showDialog<java.io.Serializable>(GroupInviteDialog::class.java, mapOf("entity" to
                                InviteEntity(query["avatar"], query["userName"], query["groupName"], groupId, query["memberTotal"]?.toInt())))
                    }
                    return DEFAULT_FORWARDER
                }
                "lives" -> {
                    // Only lives/replay with a non-empty liveId does anything. Any other lives
                    // path still returns DEFAULT_FORWARDER without acting.
                    if (subModules.size > 1 && subModules[1] == "replay") {
                        val liveId = query["liveId"]
                        if (liveId.isNullOrEmpty()) {
                            return DEFAULT_FORWARDER
                        }
                        // The replay page is launched only after the group chat opens
                        // successfully, built from the group passed to the callback.
                        ChatManager(component).openGroupChat(groupId, success = {
                            GroupLiveRecordActivity.dispatchLiveRecord(component,
                                GroupInfo(it),
                                liveId)
                        })
                    }
                    return DEFAULT_FORWARDER
                }
                "works" -> {
                    val workId = query["workId"]
                    if (workId.isNullOrEmpty()) {
                        component.showToast("找不到作业信息")
                        return DEFAULT_FORWARDER
                    } else {
                        ChatManager(component).openGroupChat(groupId, success = {
                            component.dispatchActivityWithArgs<java.io.Serializable>(GroupWorkModule::class.java, null,
                                KeyValuePair("key_pager_intent", GroupWorkPerformancePager::class.java.name),
                                KeyValuePair("PARAM_IS_GROUP_OWNER", it.creatorId == accountAPI.user.id),
                                KeyValuePair("PARAM_GROUP_WORK_ID", workId),
                                KeyValuePair("PARAM_GROUP_ID", it.id),
                                KeyValuePair("PARAM_GROUP_NAME", it.name)
                            )
                        })
                        return DEFAULT_FORWARDER
                    }
                }
                "courses" -> {
                    val courseId = query["courseId"]
                    // A missing courseId returns silently, while works shows a toast in the same
                    // case.
                    if (courseId.isNullOrEmpty()) {
                        return DEFAULT_FORWARDER
                    } else {
                        ChatManager(component).openGroupChat(groupId, success = {
                            AdNavigator.setReferrer(component, GroupCourseReferrer.URL)
                            GroupChatLessonActivity.launch(component,
                                GroupInfo(it),
                                courseId)
                        })
                        return DEFAULT_FORWARDER
                    }

                }
                else -> {
                }
            }
        }
        // Reached for an empty groupId with no segments, and for any unmatched segment.
        return null
    }

}
