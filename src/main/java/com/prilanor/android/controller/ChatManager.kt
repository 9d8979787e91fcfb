/*
 * Opens one-to-one and group chat screens for a ViewComponent and makes sure the IM SDK is
 * initialized and logged in first. Each open call starts with a synchronous check that signals "do
 * not open" by throwing IllegalStateException, which the caller catches and returns on. The work
 * then runs in a lazily started coroutine: initIM through ensureIMInitialized, build the ChatInfo
 * or group detail, destroy the previous chat, and start the activity. When that activity reaches
 * onStart, a one-shot callback trims the activity stack back past the earlier instance of the same
 * chat screen. Failures go to onError handlers that show a toast and hide the delayed loading
 * indicator.
 */
package com.prilanor.android.controller

import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.model.MChatInit
import com.prilanor.android.module.R
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.c2c.view.activity.C2CChatActivity
import com.prilanor.android.module.group.manager.GroupDetailManager
import com.prilanor.android.module.group.view.activity.GroupChatActivity
import com.prilanor.android.module.group.view.activity.GroupInviteDataActivity
import com.prilanor.android.module.micchat.room.LiveFloatingComponent
import com.selvinor.SelneLio.model.MGroupDetail
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.conversation.ConversationManager
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.config.GeneralConfig
import com.tencent.qcloud.tim.uikit.extension.applyJoinGroupSuspend
import com.tencent.qcloud.tim.uikit.extension.getLatestNickname
import com.tencent.qcloud.tim.uikit.helper.TIMException
import com.tencent.qcloud.tim.uikit.http.ChatApi
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManager
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import app.view.common.helper.ViewLoadingUtils
import kotlinx.coroutines.CoroutineStart
import app.util.onError
import com.prilanor.android.common.mic.LiveConfigHolder
import app.log2.Logger
import com.prilanor.android.componentization.LazyApi
import app.coroutine.CoroutineLauncher
import com.prilanor.android.module.group.track.AdNavigator
import com.prilanor.android.im.IMLoginCallback
import com.prilanor.android.im.IMLoginHelper
import app.floating.FloatingManager.ComponentRegistry
import com.prilanor.android.app.core.ActivityCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class ChatManager(private val viewComponent: ViewComponent) {

    private val logger = Logger.ofTag(ChatManager::class.java.simpleName)

    /**
     * Resolved from Componentization when the object is built; initIM reads isLogin from it to
     * refuse starting IM for a logged-out account.
     */
    @Transient
    @AutoWired
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * Created on first use through LazyApi, bound to the view component and its handler; initIM
     * uses it only for getChatInit.
     */
    private val chatApi: ChatApi by LazyApi(viewComponent, viewComponent.handler, ChatApi::class.java)

    /**
     * Created lazily; handleGroupInvite clears its cache entry before fetching, while
     * openGroupChat uses whatever is cached.
     */
    private val groupDetailManager by lazy { GroupDetailManager(viewComponent) }

    /**
     * 通过ID加入群
     */
    suspend fun applyJoinGroup(groupId: String) {
        try {
            TIMGroupManager.getInstance().applyJoinGroupSuspend(groupId, "")
        } catch (e: TIMException) {
            logger.debug("加入群异常：$groupId (${e.code} - ${e.desc})")
            // Only TIMException code 10013 is logged and swallowed, so the caller carries on.
            // Every other code is rethrown, and in openGroupChat that ends in the onError toast.
            // Exceptions of other types are not caught here.
            if (e.code != 10013) {
                throw e
            }
        }
    }

    /**
     * 创建聊天基本需求数据类型
     * @param conversationId 群ID || 用户ID
     */
    suspend fun createChatInfo(conversationId: String, chatName: String? = null): ChatInfo {
        return ChatInfo().apply {
            id = conversationId
            // A non-empty explicit name wins and skips the nickname lookup entirely.
            if (!chatName.isNullOrEmpty()) {
                this.chatName = chatName
                return@apply
            }
            // A null nickname or any exception from the lookup leaves an empty name, so a failed
            // lookup does not stop the chat from opening.
            this.chatName = try {
                TIMFriendshipManager.getInstance().getLatestNickname(conversationId) ?: ""
            } catch (e: Exception) {
                ""
            }
        }
    }

    fun handleGroupInvite(
        groupId: String,
        actMessageId: String?
    ) {
        if (groupId.isEmpty()) return
        CoroutineLauncher.launch(viewComponent) {
            // 清除缓存后重新获取群详情
            groupDetailManager.run {
                // Dropping the cached entry forces getGroupDetail2 to fetch again, so hasJoined
                // reflects the group's current membership and not an older cached state.
                cache.entries.remove(cache.keyOf(groupId))
            }
            val currentGroupDetail = groupDetailManager.getGroupDetail2(groupId)!!
            if (!currentGroupDetail.hasJoined) {
                // When the user is not a member, the invite screen opens with the group id,
                // message id and fresh detail in one map under PARAM_INVITE_DATA, and IM is never
                // initialized on this path.
                viewComponent.dispatchActivityWithArgs<java.io.Serializable>(GroupInviteDataActivity::class.java, null, KeyValuePair("PARAM_INVITE_DATA", hashMapOf(
                    "groupId" to groupId,
                    "actMessageId" to actMessageId,
                    "groupData" to currentGroupDetail
                )))
                return@launch
            }
            ensureIMInitialized()
            AdNavigator.prepare(viewComponent, currentGroupDetail)
            // Clears the previous group chat's state before the new screen starts, so the new
            // screen does not inherit it.
            GroupChatManager.destroyChat()
            val pointThree =
                GroupChatActivity.start(viewComponent, currentGroupDetail)
            // The callback detaches itself and clears the field on its first onStart, so the stack
            // trimming runs once per opened screen.
            pointThree.callback = object : ActivityCallback() {

                override fun onStart() {
                    detach()
                    pointThree.callback = null

                    // After reversing, the newest activity comes first. Example: with Home, Group
                    // A, Profile and the new Group B, reversed to B, Profile, A, Home, the loop
                    // skips B, finishes Profile and A, then stops, leaving Home and B.
                    val stack = Navigation.getActivityStack()
                    stack.reverse()

                    val topActivity = Navigation.getTopActivity() as? GroupChatActivity
                    val firstGroupChat = stack.firstOrNull {
                        it is GroupChatActivity && it != topActivity
                    }
                    // With no earlier group chat in the stack, nothing is finished.
                    if (firstGroupChat != null) {
                        for (activity in stack) {
                            if (topActivity != null && activity == topActivity) {
                                continue
                            }
                            activity.finish()

                            if (activity == firstGroupChat) {
                                break
                            }
                        }
                    }
                }
            }
        }.onError {
            // Any failure in the coroutine, including a failed detail fetch or IM init, shows this
            // generic open-failure toast.
            viewComponent.showToast(viewComponent.getAppString(R.string.group_chat_error_open_fail))
        }
    }

    /**
     * 初始化IM
     */
    suspend fun initIM(): MChatInit.MInitData {
        // Refuses to touch IM for a logged-out account; the caller's onError receives this
        // exception.
        if (!accountApi.isLogin) throw IllegalStateException("Not logged in")
        val chatInit = chatApi.getChatInit()
        // IM is set up only when the server asks for it with loadTIM and also sends initData.
        // Every other case falls through to the "unable load IM" exception at the end.
        if (chatInit.loadTIM) {
            val initData = chatInit.initData
            if (initData != null) {
                val sdkAppId = initData.chatConfig?.appId?.toInt()
                    ?: throw IllegalStateException("sdkAppId can not null!!")
                // Suspends until the login callback reports a result: true resumes with initData,
                // and false resumes with an exception.
                return suspendCancellableCoroutine { cont ->
                    val appContext = viewComponent.appContext
                    val callback = ValueCallback<Boolean> { result ->
                        if (result) {
                            cont.resume(initData)
                        } else {
                            cont.resumeWithException(IllegalStateException("IM login error!!"))
                        }
                    }
                    // 初始化TUIKit，未登录时登录IM
                    val configs = TUIKit.getConfigs()
                    // Fills in missing SDK and general configs but keeps any configs already set
                    // before calling TUIKit.init.
                    if (configs.sdkConfig == null) {
                        configs.sdkConfig = TIMSdkConfig(sdkAppId)
                    }
                    if (configs.generalConfig == null) {
                        configs.generalConfig = GeneralConfig()
                    }
                    TUIKit.init(appContext, sdkAppId, configs)
                    // Logs in only when the SDK has no logged-in user. Otherwise it marks the
                    // helper as logged in and completes at once, so ensureIMInitialized skips this
                    // work next time.
                    if (TIMManager.getInstance().loginUser == null) {
                        TUIKit.login(IMLoginHelper.accountApi.user.id, initData.userSig, IMLoginCallback(callback))
                    } else {
                        IMLoginHelper.loggedIn = true
                        callback.onComplete(true)
                    }
                }
            }
        }
        throw IllegalStateException("unable load IM")
    }


    fun openC2CChat(userId: String, chatName: String? = null, success: (() -> Unit)? = null, error: ((Throwable) -> Unit)? = null) {
        try {
            // A failed check ends the call silently: no loading is shown and neither success nor
            // error is invoked.
            checkC2CChatOpenable(userId)
        } catch (e: IllegalStateException) {
            return
        }
        val delayLoading = ViewLoadingUtils.showLoadingDelayedWithDefault(viewComponent)
        // The coroutine starts lazily so the onError handler below is attached before any of its
        // code can run; job.start() at the end starts it.
        val job = CoroutineLauncher.launch(viewComponent, start = CoroutineStart.LAZY) {
            ensureIMInitialized()
            // The id of the chat screen comes from the conversation's peer, and a missing
            // conversation goes to the error path.
            val oldConversation = ConversationManager.getInstance().getConversation(TIMConversationType.C2C, userId) ?: throw IllegalStateException("私聊会话为null")
            val newChatInfo = createChatInfo(oldConversation.peer, chatName)
            C2CChatManager.destroyChat()
            val pointThree =
                viewComponent.dispatchActivityWithArgs<java.io.Serializable>(C2CChatActivity::class.java, null, KeyValuePair("entity", newChatInfo))
            pointThree.callback = object : ActivityCallback() {

                override fun onStart() {
                    detach()
                    pointThree.callback = null

                    val stack = Navigation.getActivityStack()
                    stack.reverse()

                    val topActivity = Navigation.getTopActivity() as? C2CChatActivity
                    val firstChat = stack.firstOrNull {
                        it is C2CChatActivity && it != topActivity
                    }
                    if (firstChat != null) {
                        for (activity in stack) {
                            if (topActivity != null && activity == topActivity) {
                                continue
                            }
                            activity.finish()

                            if (activity == firstChat) break
                        }
                    }
                    // success fires only once the chat screen reaches onStart, after the stack is
                    // trimmed, not when the coroutine finishes.
                    success?.invoke()
                }
            }

            // Hides the loading indicator once the activity is dispatched, which can be before the
            // onStart callback runs.
            ViewLoadingUtils.hideLoading(viewComponent, delayLoading)
        }
        job.onError {
            error?.invoke(it)
            viewComponent.showToast(viewComponent.getAppString(R.string.c2c_chat_error_open_fail))
            ViewLoadingUtils.hideLoading(viewComponent, delayLoading)
        }
        job.start()
    }

    /**
     * 私信
     */
    private object ForwardC2CChatAction: () -> Unit {
        override fun invoke() {}
    }

    /**
     * Signals "do not open" by throwing. If the same user's chat is already on top, nothing
     * happens. If it is directly below the top activity, the top one is finished to reveal it.
     */
    fun checkC2CChatOpenable(userId: String) {
        val currentIsChat = C2CChatManager.getCurrentChaInfo()?.id == userId
        if (currentIsChat && Navigation.getTopActivity() is C2CChatActivity) {
            throw IllegalStateException("当前正在私聊" + userId + "中")
        }

        if (currentIsChat && Navigation.getPreviousActivity() is C2CChatActivity) {
            Navigation.getTopActivity().finish()
            throw IllegalStateException("上一个页面已打开私聊" + userId)
        }
    }

    /**
     * 群聊
     */
    private object ForwardGroupChatAction: () -> Unit {
        override fun invoke() {}
    }

    /**
     * Runs the full initIM only when the login helper does not report a login; its returned init
     * data is discarded.
     */
    suspend fun ensureIMInitialized() {
        if (!IMLoginHelper.loggedIn) {
            initIM()
        }
    }

    /**
     * 开启群聊
     * @param groupId 群ID
     * @param autoJoinGroup true时：先申请加入该群。
     */
    fun openGroupChat(groupId: String, autoJoinGroup: Boolean = false, success: ((MGroupDetail) -> Unit)? = null, error: ((Throwable) -> Unit)? = null) {
        try {
            checkGroupChatOpenable(groupId)
        } catch (e: IllegalStateException) {
            return
        }
        val delayLoading = ViewLoadingUtils.showLoadingDelayedWithDefault(viewComponent)
        val job = CoroutineLauncher.launch(viewComponent, start = CoroutineStart.LAZY) {
            ensureIMInitialized()
            // Joining happens before the detail fetch, and applyJoinGroup swallows only one error
            // code.
            if (autoJoinGroup) {
                applyJoinGroup(groupId)
            }

            var currentGroupDetail = groupDetailManager.getGroupDetail2(groupId)!!
            // With autoJoinGroup, a detail that does not show membership is copied with hasJoined
            // set to true. Without it, a non-member gets the open-failure message as an exception.
            if (autoJoinGroup && !currentGroupDetail.hasJoined) {
                currentGroupDetail = currentGroupDetail.copy(hasJoined = true)
            } else if (!autoJoinGroup && !currentGroupDetail.hasJoined) {
                throw IllegalStateException(viewComponent.getAppString(R.string.group_chat_error_open_fail))
            }

            AdNavigator.prepare(viewComponent, currentGroupDetail)

            GroupChatManager.destroyChat()
            val pointThree =
                GroupChatActivity.start(viewComponent, currentGroupDetail)
            pointThree.callback = object: ActivityCallback() {

                override fun onStart() {
                    detach()

                    pointThree.callback = null
                    val stack = Navigation.getActivityStack()
                    stack.reverse()

                    val topActivity = Navigation.getTopActivity() as? GroupChatActivity
                    val firstGroupChat = stack.firstOrNull {
                        it is GroupChatActivity && it != topActivity
                    }
                    if (firstGroupChat != null) {
                        for (activity in stack) {
                            if (topActivity != null && activity == topActivity) {
                                continue
                            }
                            activity.finish()

                            if (activity == firstGroupChat) break
                        }
                    }
                    // Receives the detail that was actually used to start the screen, including
                    // the copied one.
                    success?.invoke(currentGroupDetail)
                }
            }

            ViewLoadingUtils.hideLoading(viewComponent, delayLoading)
        }
        job.onError {
            error?.invoke(it)
            // Only a ClientError with code 3302 gets the group_chat_error_already_dismiss text;
            // every other error shows the generic open-failure text.
            val message = if (it is ClientError) {
                when (it.code) {
                    3302 -> viewComponent.getAppString(R.string.group_chat_error_already_dismiss)
                    else -> viewComponent.getAppString(R.string.group_chat_error_open_fail)
                }
            } else {
                viewComponent.getAppString(R.string.group_chat_error_open_fail)
            }
            viewComponent.showToast(message)
            ViewLoadingUtils.hideLoading(viewComponent, delayLoading)
        }
        job.start()
    }

    /**
     * The checks run in order, and each throw stops the open. Only the first matching case acts,
     * so the floating live view is hidden only when none of them throws.
     */
    fun checkGroupChatOpenable(groupId: String) {
        val player = LiveConfigHolder.get().player

        val currentIsChat = GroupChatManager.getCurrentChaInfo()?.id == groupId
        if (currentIsChat && player.isGroupLiving) {
            // Once the current group is live, this branch throws only while a group chat
            // activity is still running.
            if (Navigation.isActivityRunning(GroupChatActivity::class.java)) {
                throw IllegalStateException("群直播中重新打开群聊$groupId")
            }
        }

        // Opening a different group while in a live room shows a toast before throwing, so the
        // user sees why nothing opened.
        if (!currentIsChat && player.isInLiveRoom()) {
            viewComponent.showToast("当前正在直播间中～")
            throw IllegalStateException("当前正在直播间中～")
        }

        if (currentIsChat && Navigation.getTopActivity() is GroupChatActivity) {
            throw IllegalStateException("当前正在群聊" + groupId + "中")
        }

        // If the same group chat is directly below the top activity, finishing the top activity
        // reveals it instead of opening a second copy.
        if (currentIsChat && Navigation.getPreviousActivity() is GroupChatActivity) {
            Navigation.getTopActivity().finish()
            throw IllegalStateException("上一个页面已打开群聊" + groupId)
        }

        // 如果已经打开了直播间，则隐藏
        if (player.isGroupLiving) {
            // The chat is about to open while group live playback is active, so the floating live
            // component is hidden.
            ComponentRegistry.hide(LiveFloatingComponent::class.java.name)
        }
    }
}
