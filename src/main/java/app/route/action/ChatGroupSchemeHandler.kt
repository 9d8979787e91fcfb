package app.route.action

import app.questionnaire.route.UrlSchemeHandler
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.getApi
import com.prilanor.android.model.InviteEntity
import com.prilanor.android.module.api.ChatAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.route.UrlScheme
import com.google.auto.service.AutoService
import kotlin.jvm.Transient

/**
 * app://chat_group?groupId=
 */
@AutoService(UrlSchemeHandler::class)
class ChatGroupSchemeHandler : UrlSchemeHandler() {

    /**
     * Resolved through getApi when the handler is built; most branches create a fresh chat manager
     * from it on each call.
     */
    @AutoWired
    @Transient
    @JvmField
    var chatApi: ChatAPI = getApi(ChatAPI::class.java)

    init {
        // makes sure the account service is initialized
        AccountService
    }

    override fun matches(scheme: UrlScheme): Boolean = scheme.module == "chat_group"

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest? {
        val subModules = scheme.subModules
        val query = scheme.query
        // A missing groupId becomes an empty string, so later branches pass "" rather than null;
        // only the bare-path branch checks it.
        val groupId = query["groupId"] ?: ""
        when {
            subModules.isEmpty() -> {
                if (groupId.isNotEmpty()) {
                    chatApi.createChatManager(component)
                        .fetchDetail(groupId, false, null, null)
                } else {
                    return null
                }
            }
            subModules[0] == "create" ->
                chatApi.forwardGroupCreate(component)
            subModules[0] == "apply" || subModules[0] == "accept" -> {
                // app://chat_group/apply?groupId=&actMessageId=
                val actMessageId = query["actMessageId"]
                // groupId may be empty here and actMessageId may be null; both are passed on as
                // they are.
                chatApi.createChatManager(component).setGroupName(groupId, actMessageId)
            }
            subModules[0] == "info" -> {
                val chatManager = chatApi.createChatManager(component)
                // Fields missing from the query go in as null; memberTotal=12 becomes 12, while a
                // non-numeric value makes toInt throw NumberFormatException out of handle.
                val inviteEntity = InviteEntity(
                    query["avatar"],
                    query["userName"],
                    query["groupName"],
                    groupId,
                    query["memberTotal"]?.toInt(),
                )
                chatManager.acceptInvite(inviteEntity)
            }
            subModules[0] == "works" -> {
                val workId = query["workId"]
                if (workId.isNullOrEmpty()) {
                    component.showToast("找不到作业信息")
                    // Returns defaultRequest rather than null, so a works link without a workId
                    // ends with the toast only.
                    return defaultRequest
                }
                chatApi.forwardGroupWorkPerformance(component, groupId, workId)
            }
            subModules[0] == "lives" -> {
                if (subModules.size > 1) {
                    when (subModules[1]) {
                        "replay" -> {
                            val liveId = query["liveId"]
                            if (liveId.isNullOrEmpty()) {
                                // 参数有误, 暂不产生实际动作
                            } else {
                                chatApi.forwardGroupLiveRecord(component, groupId, liveId)
                            }
                        }
                    }
                }
            }
            subModules[0] == "courses" -> {
                val courseId = query["courseId"]
                if (courseId.isNullOrEmpty()) {
                    // 参数有误, 暂不产生实际动作
                } else {
                    chatApi.forwardGroupChatLesson(component, groupId, courseId)
                }
            }
            else -> return null
        }
        return defaultRequest
    }

}
