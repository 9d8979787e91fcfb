/*
 * Shows one group chat's details (members, notice, name, avatar, mute switch) and runs the member
 * actions: clear history, dismiss, quit and change the avatar. Data comes from currentGroupDetail
 * and currentGroupId of the GroupChatManagerPlugin, and each local edit goes back out through
 * notifyGroupDetailChange so listeners see the new detail. Server calls go through the
 * GroupCardService presenter inside launched coroutines. Each start* entry point launches one
 * suspend action and pairs it with a nested *Failure handler. onSetupView must run before any
 * member refresh, because it creates the adapter those refreshes fill.
 */
package com.prilanor.android.module.group.view.activity

import android.content.Context
import common.util.ext.createAlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.OnClick
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.R
import com.prilanor.android.module.common.R.drawable
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.extension.thenAwait
import com.prilanor.android.module.group.view.adapter.MemberAvatarAdapter
import com.prilanor.android.module.group.view.dialog.GroupChatNoticeDialog
import com.prilanor.android.module.widget.ActionTitleBar
import h.d.a.d0.upload.FileEntity
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.common.dialog.DialogPhotoPicker
import com.selvinor.SelneLio.model.MGroupDetail
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupMemberInfo
import com.tencent.qcloud.tim.uikit.extension.deleteGroupSuspend
import com.tencent.qcloud.tim.uikit.extension.quitGroupSuspend
import com.tencent.qcloud.tim.uikit.modules.chat.ChatNotify
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManager
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerPlugin
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.Disposable
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatProvider
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.asGroup
import com.prilanor.android.module.group.view.activity.GroupChatActivity
import com.prilanor.android.module.group.view.activity.GroupChatMemberListActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import com.prilanor.android.utils.StringUtils
import app.upload.UploadManager
import app.coroutine.launch
import app.coroutine.onFailure
import com.prilanor.android.module.group.api.GroupCardService
import com.tencent.qcloud.tim.uikit.modules.conversation.GroupChatCache
import com.prilanor.android.componentization.LazyApi
import com.prilanor.android.utils.ViewUtils
import kotlin.jvm.Transient

class GroupChatDetailActivity : LocalActivityBase(), GroupChatManagerPlugin {

    /**
     * Created in onSetupView; the initial member load and the refresh in forwardGroupMembers both
     * write into it, so neither may run before onSetupView.
     */
    private lateinit var memberAdapter: MemberAvatarAdapter

    /**
     * Resolved from Componentization when the activity is built; its user id drives isGroupCreator
     * and the name-card lookup.
     */
    @AutoWired
    @field:Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * Raised only by ReqUpdateMessageFreeFailure, just before it reverts the switch; nothing in
     * this class resets it.
     */
    var messageFreeFailed = false

    /**
     * Built on first access from this activity and its handler.
     */
    private val presenter: GroupCardService by LazyApi(this, getHandler(), GroupCardService::class.java)

    /**
     * Recomputed on every read by comparing the logged-in user id with the group's creatorId;
     * onSetupView uses it to pick the creator-only views.
     */
    val isGroupCreator: Boolean
        get() = accountApi.user.id == currentGroupDetail.creatorId

    /**
     * Created once on first use. Its callback first publishes the edited detail and then redraws
     * the notice section from that same object.
     */
    val groupChatNoticeDialog: GroupChatNoticeDialog by lazy {
        GroupChatNoticeDialog { groupDetail ->
            notifyGroupDetailChange(groupDetail)

            updateNotification(groupDetail)
        }
    }

    /**
     * A non-empty notice shows its text and hides the placeholder tag; a null or "" notice does
     * the reverse.
     */
    private fun updateNotification(groupDetail: MGroupDetail) {
        val notification = groupDetail.notification
        if (!notification.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvGroupNotificationDes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvGroupNotificationDes).text = groupDetail.notification
            findViewById<TextView>(R.id.tvNotNoticeTag).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvNotNoticeTag).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvGroupNotificationDes).visibility = View.GONE
        }
    }

    private fun updateMemberCount(groupDetail: MGroupDetail) {
        // Appends the count suffix to the total, so memberTotal 12 shows as "12人".
        findViewById<TextView>(R.id.tvMemberCount).text = "${groupDetail.memberTotal}人"
    }

    override fun bindLayout(): Int = R.layout.activity_gourp_chat_detail

    @OnClick(4030)
    fun forwardGroupMembers() {
        // Opens the member list with the current detail under "entity". Only a true result from
        // that screen triggers the refresh below.
        dispatchActivityWithArgs<Boolean>(
            GroupChatMemberListActivity::class.java,
            null,
            KeyValuePair("entity", currentGroupDetail)
        ).then(ValueCallback<Boolean> {
            // A null or false result means nothing to reload.
            if (it != true) return@ValueCallback
            // 刷新成员
            ViewUtils.observeJob(launch {
                // Asks for 6 members and uses the second component of the reply, capped again at
                // 6: if 9 come back, only the first 6 avatars are shown.
                val groupMembers =
                    presenter.getGroupMembers(currentGroupId, 6, "").component2().let { list ->
                        if (list.size > 6) list.take(6) else list
                    }
                memberAdapter.addItemsClear(groupMembers)
            })
            // 刷新详情
            ViewUtils.observeJob(launch {
                // Runs in its own coroutine, separate from the member reload, so the two finish in
                // no set order. It publishes the fresh detail and updates the count label from it.
                presenter.getGroupDetail(currentGroupId).also {
                    notifyGroupDetailChange(it)
                    updateMemberCount(it)
                }
            })
        })
    }

    /**
     * These overrides only forward to the plugin's own implementations, so the detail, id, info
     * and provider all come from the plugin.
     */
    override val currentGroupDetail: MGroupDetail
        get() = super.currentGroupDetail

    override val currentGroupInfo: GroupInfo
        get() = super.currentGroupInfo

    override val currentGroupId: String
        get() = super.currentGroupId

    override val currentGroupChatProvider: GroupChatProvider?
        get() = super.currentGroupChatProvider

    override fun invokeOnGroupDetailNotify(function: (groupDetail: MGroupDetail, answer: ChatNotify) -> Unit): Disposable {
        return super.invokeOnGroupDetailNotify(function)
    }

    override fun notifyGroupDetailChange(
        groupDetail: MGroupDetail?,
        answer: ChatNotify
    ) {
        super.notifyGroupDetailChange(groupDetail, answer)
    }

    override fun onSetupView(host: View, state: Bundle?) {
        // Calls super first, so the plugin state read below (currentGroupDetail, currentGroupId)
        // is used only after the base setup.
        super.onSetupView(host, state)

        findViewById<ActionTitleBar>(R.id.titleBar).run {
            setLeftBackDrawble(R.mipmap.ic_room_back)
            reset()
        }

        // 群聊成员列表
        memberAdapter = MemberAvatarAdapter(this)

        // Touch and item clicks are handled by separate listener classes that each hold this
        // activity.
        findViewById<RecyclerViewWrapper>(R.id.rvAvatar).apply {
            adapter = memberAdapter

            setOnTouchListener(AvatarTouchListener(this@GroupChatDetailActivity))
        }

        memberAdapter.addOnItemClickListener(AvatarItemClickListener(this))

        // 消息免打扰状态
        if (currentGroupDetail.noDisturbMode) {
            findViewById<SwitchCompat>(R.id.switchMessageFree).isChecked = true
        }

        // The switch is set from noDisturbMode before this listener is attached, so the initial
        // state does not reach the listener.
        findViewById<SwitchCompat>(R.id.switchMessageFree).setOnCheckedChangeListener(
            NoDisturbSwitchListener(this)
        )

        findViewById<ConstraintLayout>(R.id.clGroupChatNotification).setOnClickListener(
            NotificationClickListener(this)
        )

        // The creator gets the members section, the dismiss action and the name-edit arrow; any
        // other member gets only the quit action.
        if (isGroupCreator) {
            findViewById<ConstraintLayout>(R.id.clGroupMembers).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvDismiss).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivGroupChatNameArrow).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvQuit).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tvHeaderName).text = currentGroupDetail.name
        findViewById<TextView>(R.id.tvGroupName).text =
            currentGroupDetail.name
        findViewById<ImageView>(R.id.ivGroupAvatarEdit).visibility =
            if (isGroupCreator) View.VISIBLE else View.GONE
        // A null faceUrl is passed as "".
        findViewById<ImageView>(R.id.ivGroupAvatar).also { ivGroupAvatar ->
            ViewUtils.loadImage(ivGroupAvatar, currentGroupDetail.faceUrl ?: "")
        }

        updateNotification(currentGroupDetail)
        updateMemberCount(currentGroupDetail)

        // Same 6-member load and cap as the refresh after the member list returns.
        ViewUtils.observeJob(launch {
            presenter.getGroupMembers(currentGroupId, 6, "").component2().let { list ->
                if (list.size > 6) list.take(6) else list
            }.also {
                memberAdapter.addItemsClear(it)
            }
        })

        // Fills the name-card label only when a group chat provider is current; otherwise the
        // label is left as the layout sets it.
        @Suppress("DEPRECATION")
        GroupChatManager.currentChatProvider?.asGroup()?.also {
            val userId = accountApi.user.id
            val nickname = accountApi.user.name

            val member: TIMGroupMemberInfo? =
                it.memberInfoCache[userId]
            val nameCard: String? = member?.nameCard

            // apply returns its non-null receiver, so the run branch is taken only when there is
            // no cached member or its nameCard is null. A cached empty card falls back to the
            // nickname.
            nameCard?.apply {
                findViewById<TextView>(R.id.tvNameCard).text =
                    if (this.isNotEmpty()) this else nickname
            } ?: run {
                // On a cache miss, member info for this user is fetched, and the callback uses the
                // same rule: a non-empty card if found, else the nickname.
                it.updateGroupMemberInfo(currentGroupId, listOf(userId), { temp ->
                    findViewById<TextView>(R.id.tvNameCard).text =
                        temp[userId]?.nameCard.takeIf { cardName ->
                            !cardName.isNullOrEmpty()
                        } ?: nickname
                })
            }
        }
    }

    /**
     * Only forwards to super.
     */
    @DoNotStrip
    override fun getAppContext(): Context? {
        return super.getAppContext()
    }

    /*
     * Entry points of the click bindings (Java): each runs its suspend action on this screen and
     * reports a failure with the matching *Failure handler (a cancelled alert is no failure).
     */
    fun startClearConversation() {
        launch { clearConversation() }.onFailure(ClearConversationFailure(this))
    }

    fun startDismissGroup() {
        launch { dismissGroup() }.onFailure(DismissGroupFailure(this))
    }

    fun startQuitGroup() {
        launch { quitGroup() }.onFailure(QuitGroupFailure(this))
    }

    fun startModifyGroupAvatar() {
        launch { modifyGroupAvatar() }.onFailure(ModifyGroupAvatarFailure(this))
    }

    suspend fun clearConversation() {
        // awaitDialog suspends until the user confirms. The cache is removed, then the
        // conversation is deleted, then the provider's messages are cleared; a throw at any step
        // skips the rest and the success toast.
        createAlertDialog(
            "确认删除吗",
            message = "删除后，将清空该聊天的消息记录",
            confirmText = "删除"
        ).also {
            ViewUtils.awaitDialog(it)

            GroupChatCache.removeCache(currentGroupId)

            GroupChatCache.deleteConversation(TIMConversationType.Group, currentGroupId)

            currentGroupChatProvider?.clear()

            ViewUtils.showIconToast(this, drawable.ic_toast_success, "删除成功")
        }
    }

    /**
     * Shows the same failure toast for every throwable.
     */
    class ClearConversationFailure(private val activity: GroupChatDetailActivity) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            ViewUtils.showIconToast(activity, drawable.ic_toast_failure, "删除失败")
        }
    }


    suspend fun dismissGroup() {
        // The cache is dropped and the screens are closed only after deleteGroupSuspend returns;
        // if that call throws, the group stays cached and the user stays here.
        createAlertDialog(message = "确定解散群聊吗")
            .also {
                ViewUtils.awaitDialog(it)

                // 调用IM接口
                TIMGroupManager.getInstance().deleteGroupSuspend(currentGroupId)

                GroupChatCache.removeCache(currentGroupId)

                // Closes both the chat screen and this detail screen, so the user does not go back
                // into the dismissed group.
                Navigation.finishActivities(GroupChatActivity::class.java, GroupChatDetailActivity::class.java)

                showToast("解散成功")
            }
    }

    class DismissGroupFailure(private val activity: GroupChatDetailActivity) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            activity.showToast("解散失败，请稍后重试")
        }
    }

    suspend fun quitGroup() {
        // Same order as dismissGroup: IM quit first, then the cache, then both screens close.
        createAlertDialog(message = "退出后不会再接收到此群聊消息")
            .also {
                ViewUtils.awaitDialog(it)

                // 调用IM接口
                TIMGroupManager.getInstance().quitGroupSuspend(currentGroupId)

                GroupChatCache.removeCache(currentGroupId)

                Navigation.finishActivities(GroupChatActivity::class.java, GroupChatDetailActivity::class.java)

                showToast("退群成功")
            }
    }

    class QuitGroupFailure(private val activity: GroupChatDetailActivity) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            activity.showToast("退群失败，请稍后重试")
        }
    }


    suspend fun modifyGroupAvatar() {
        // Suspends until the photo picker returns a local path; only an existing file goes on to
        // upload.
        val avatarPath: String = showDialog<String>(DialogPhotoPicker::class.java, null).thenAwait()
        // 检测img
        if (StringUtils.fileExists(avatarPath)) {
            showForceLoading("保存中")

            // Suspends until UploadCallback resumes this continuation with the uploaded path, or
            // fails it so the error reaches ModifyGroupAvatarFailure.
            val uploadPath = suspendCancellableCoroutine<String> { continuation ->
                UploadManager.getInstance(getTheActivity()).startUpload(
                    getHandler(),
                    FileEntity(avatarPath, "image", "chat"),
                    UploadCallback(continuation)
                )
            }

            // The server is told about the new avatar before any local view or the published
            // detail changes.
            presenter.modifyGroupAvatar(currentGroupId, uploadPath)

            findViewById<ImageView>(R.id.ivGroupAvatar).let { ivGroupAvatar ->
                ViewUtils.loadImage(ivGroupAvatar, uploadPath)
            }

            // The copy changes only faceUrl; every other field of the current detail is kept.
            notifyGroupDetailChange(currentGroupDetail.copy(faceUrl = uploadPath))

            // Reached only on success. If any step above throws, ModifyGroupAvatarFailure hides
            // the loading instead.
            hideLoading()

            ViewUtils.showIconToast(this@GroupChatDetailActivity, drawable.ic_toast_success, "保存成功")
        } else {
            ViewUtils.showIconToast(this@GroupChatDetailActivity, drawable.ic_toast_failure, "图片不存在")
        }
    }

    /**
     * Hides the loading shown by modifyGroupAvatar. A ClientError shows its own prettyMsg with the
     * warning icon; any other error shows the generic failure text.
     */
    class ModifyGroupAvatarFailure(private val activity: GroupChatDetailActivity) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            activity.hideLoading()
            if (it is ClientError) {
                ViewUtils.showIconToast(activity, drawable.ic_toast_warn, it.prettyMsg)
            } else {
                ViewUtils.showIconToast(activity, drawable.ic_toast_failure, "保存失败")
            }
        }
    }

    /**
     * The server call comes first, so the published copy carries the new noDisturbMode only after
     * the server accepted it. On error, ReqUpdateMessageFreeFailure hides the loading instead.
     */
    suspend fun reqUpdateMessageFree(isFree: Boolean) {
        presenter.putGroupMessageFree(
            currentGroupId,
            isFree
        )

        notifyGroupDetailChange(
            currentGroupDetail.copy(noDisturbMode = isFree)
        )

        hideLoading()
    }

    /**
     * Restores the switch to its previous position by flipping isChecked. Setting isChecked from
     * code also fires the checked-change listener attached in onSetupView, and the flag is raised
     * before that happens.
     */
    class ReqUpdateMessageFreeFailure(private val activity: GroupChatDetailActivity) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            activity.hideLoading()

            activity.messageFreeFailed = true

            activity.findViewById<SwitchCompat>(R.id.switchMessageFree).run {
                isChecked = !isChecked
            }
        }
    }

    /**
     * A null result means the name was not changed. Otherwise both name labels take the new name
     * and the returned detail is published.
     */
    class ForwardGroupChatNameEditCallback(private val activity: GroupChatDetailActivity) : ValueCallback<MGroupDetail?> {
        override fun onComplete(t: MGroupDetail?) {
            if (t !== null) {
                activity.findViewById<TextView>(R.id.tvHeaderName).text = t.name
                activity.findViewById<TextView>(R.id.tvGroupName).text = t.name

                activity.notifyGroupDetailChange(t)
            }
        }
    }

    /**
     * Only a non-null card replaces the label; null leaves the current text.
     */
    class ForwardGroupNameCardEditCallback(private val activity: GroupChatDetailActivity) : ValueCallback<String?> {
        override fun onComplete(t: String?) {
            if (t !== null) {
                activity.findViewById<TextView>(R.id.tvNameCard).text = t
            }
        }
    }

    companion object {
        const val RESULT_NONE = 0
    }
}
