/*
 * Opens a group chat from a GroupInfo passed under the key "entity". The title first shows that
 * detail's name and member count. A GroupChatFragment is then put in the container and given an
 * interceptor and three click handlers. The screen then listens for group detail changes and
 * fetches the current detail from the server in a coroutine. The listener's Disposable is kept
 * until performDestroy releases it.
 */
package com.prilanor.android.module.group.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.dialog.CallbackFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.LazyApi
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.R
import com.prilanor.android.module.group.api.GroupCardService
import com.prilanor.android.module.group.manager.GroupDetailManager
import com.prilanor.android.module.handler.ChatExtensionClickHandler
import com.prilanor.android.module.handler.ChatForwardClickHandler
import com.prilanor.android.module.handler.ChatToolBarClickHandler
import com.selvinor.SelneLio.model.MGroupDetail
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerPlugin
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.Disposable
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.ui.fragment.GroupChatFragment
import app.coroutine.launch
import java.io.Serializable

/**
 * 群聊页：标题栏（返回、邀请、群管理）和群聊消息页 [GroupChatFragment]
 */
class GroupChatActivity : LocalActivityBase(), GroupChatManagerPlugin {

    /**
     * Set once in onSetupView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var groupInfo: GroupInfo
        private set

    val detailManager by lazy { GroupDetailManager(this) }

    /** The group's detail as the server has it now (the chat may open from the cached copy, which has no notices). */
    private val groupService: GroupCardService by LazyApi(this, handler, GroupCardService::class.java)

    /** What the title bar's actions read: the group's current detail. */
    @JvmField
    val presenter = Presenter()

    inner class Presenter {
        fun getGroupDetail(): MGroupDetail = currentGroupDetail
    }

    private var detailDisposable: Disposable? = null

    override fun bindLayout(): Int = R.layout.activity_group_chat

    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        super.onSetupView(content, savedInstanceState)
        // Without this argument the screen cannot work, so it fails at once. start supplies the
        // argument under this same key.
        groupInfo = getArgument<GroupInfo>("entity") ?: throw IllegalArgumentException("缺少群聊数据，无法打开群聊")
        updateDetail(groupInfo.groupDetail)
        val fragment = GroupChatFragment.newInstance(groupInfo)
        // commitNow runs the transaction before the next line, so the fragment is attached when
        // its interceptor and handlers are set. Allowing state loss keeps the commit from throwing
        // if state was already saved.
        theFragmentManager.beginTransaction()
            .replace(R.id.flChatContainer, fragment, GroupChatFragment::class.java.simpleName)
            .commitNowAllowingStateLoss()
        fragment.chatEventIntercept = ChatEventInterceptor(this)
        fragment.addChatEventCallback(ChatForwardClickHandler(fragment))
        fragment.addChatEventCallback(ChatExtensionClickHandler(fragment))
        fragment.addChatEventCallback(ChatToolBarClickHandler(fragment))
        detailDisposable = invokeOnGroupDetailNotify(GroupDetailChangedHandler(this))
        // The title first shows the passed detail, which may be stale. The server's reply is then
        // handed to validateGroupDetail.
        launch {
            validateGroupDetail(groupService.getGroupDetail(groupInfo.id))
        }
    }

    /** Title: the group's name and member count. */
    fun updateDetail(detail: MGroupDetail) {
        // For a group named Art with 12 members the title reads Art(12). A null name gives (12),
        // and a layout without tvTitle leaves nothing to set.
        findViewById<TextView>(R.id.tvTitle)?.text = "${detail.name ?: ""}(${detail.memberTotal})"
    }

    override fun performDestroy() {
        super.performDestroy()
        // Drops the detail listener so that GroupDetailChangedHandler no longer reaches this
        // destroyed screen.
        detailDisposable?.dispose()
        detailDisposable = null
    }

    companion object {
        fun start(component: ViewComponent, groupDetail: MGroupDetail): CallbackFuture<Serializable> =
            component.dispatchActivityWithArgs<Serializable>(
                GroupChatActivity::class.java, null, KeyValuePair("entity", GroupInfo(groupDetail))
            )
    }
}
