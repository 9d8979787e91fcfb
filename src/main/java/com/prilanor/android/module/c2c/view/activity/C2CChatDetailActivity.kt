/*
 * A one-to-one chat settings screen that shows the peer's name and portrait and offers no-disturb,
 * black list and clear-history actions. Each switch change is sent to the server through a lazily
 * created API, then reported with notifyC2CDetailChange. If a request fails or the user declines,
 * the switch is flipped back. Before flipping it, its tag is set to true so the listener skips
 * that change once. Block events from elsewhere update the black list switch, and skipBlockNotify
 * stops that update from sending a request.
 */
package com.prilanor.android.module.c2c.view.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.R
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.c2c.manager.NoDisturbManager
import com.prilanor.android.module.extension.ClickResult
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.qcloud.tim.uikit.extension.getUsersProfileSuspend
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerPlugin
import app.coroutine.job.catchError
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.componentization.LazyApi
import app.net.api.SocialApi as DiscoverIntroService
import com.prilanor.android.module.c2c.api.C2CDetailApi
import app.coroutine.launch
import app.feature.main.userinfo.event.BlockEvent as PrivateCheckEvent

class C2CChatDetailActivity : LocalActivityBase(), C2CChatManagerPlugin {

    @AutoWired
    @Transient
    var commonAPI: CommonAPI = Componentization.get(CommonAPI::class.java)

    // Set when the black list switch is updated from a block event, so its change callback is skipped once
    var skipBlockNotify = false
    val disturbRepository: Lazy<C2CDetailApi> = LazyApi(this, handler, C2CDetailApi::class.java)
    val blockRepository: Lazy<DiscoverIntroService> = LazyApi(this, handler, DiscoverIntroService::class.java)
    val noDisturbManager = lazy { NoDisturbManager(component) }

    override fun bindLayout() = R.layout.activity_c2c_chat_detail

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockEvent(event: PrivateCheckEvent) {
        // Set only when the state really changes, because assigning the same value fires no change
        // callback and the flag would then swallow the user's next tap.
        skipBlockNotify = findViewById<Switch>(R.id.swBlackList).isChecked != event.isBlock
        findViewById<Switch>(R.id.swBlackList).isChecked = event.isBlock
    }

    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        super.onSetupView(content, savedInstanceState)
        // Checked states are applied before the listeners are attached, so the initial values do
        // not trigger server requests.
        findViewById<Switch>(R.id.swNotDisturb).isChecked = currentC2CDetail.noDisturbMode
        findViewById<Switch>(R.id.swNotDisturb).setOnCheckedChangeListener(this::onNoDisturbCheckedChange)
        findViewById<Switch>(R.id.swBlackList).isChecked = currentC2CDetail.isBlockPrivateUser
        findViewById<Switch>(R.id.swBlackList).setOnCheckedChangeListener(this::onBlackListCheckedChange)
        findViewById<TextView>(R.id.tvName).text = currentChatInfo.chatName
        // The portrait is loaded asynchronously from the messaging SDK profile of the single peer
        // id, using the default avatar for both placeholder and error.
        launch {
            TIMFriendshipManager.getInstance().getUsersProfileSuspend(arrayListOf(currentChatInfo.id), false).apply {
                with(get(0)) {
                    val imageLoader = ImageLoader2.with(this@C2CChatDetailActivity.component)
                    val modifier = imageLoader.load(
                        findViewById<ImageView>(R.id.ivPortrait),
                        this.faceUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar
                    )
                    modifier.build()
                    modifier.submit()
                }
            }
        }
    }

    /** The clear-history button: confirm, then delete the conversation and its messages. */
    fun clearConversation() {
        // Errors thrown by the task end up in catchError, which shows the failure toast.
        launch {
            ClearConversationTask(this@C2CChatDetailActivity)()
        }.catchError {
            ClearConversationFailure(this)(it)
        }
    }

    fun onNoDisturbCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        // A true tag marks a programmatic revert from a failed or declined change: reset it and
        // ignore this callback so the revert sends no request.
        if (buttonView.tag == true) {
            buttonView.tag = false
            return
        }
        launch {
            // The server call comes first, so if it throws, the local list and chat detail stay
            // unchanged and catchError restores the switch.
            disturbRepository.value.postC2CDisturbMode(currentToUserId, isChecked)
            val manager = noDisturbManager.value
            val id = currentChatInfo.id
            // Keep the locally stored no-disturb list in sync and persist it
            if (isChecked) {
                // An empty id is never stored, and the list is persisted only when it actually
                // changes.
                if (id.isNotEmpty()) {
                    manager.noDisturbInfo.userIds.add(id)
                    manager.sp.put("key_no_disturb_info", manager.noDisturbInfo)
                }
            } else {
                if (id.isNotEmpty() && manager.noDisturbInfo.userIds.contains(id)) {
                    manager.noDisturbInfo.userIds.remove(id)
                    manager.sp.put("key_no_disturb_info", manager.noDisturbInfo)
                }
            }
            notifyC2CDetailChange(currentC2CDetail.copy(noDisturbMode = isChecked))
        }.catchError {
            // The tag must be set before isChecked, because assigning isChecked calls this
            // listener at once.
            buttonView.tag = true
            findViewById<Switch>(R.id.swNotDisturb).isChecked = isChecked.not()
        }
    }

    fun onBlackListCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.tag == true) {
            buttonView.tag = false
            return
        }
        // The change came from onBlockEvent, not from the user, so nothing is sent.
        if (skipBlockNotify) {
            skipBlockNotify = false
            return
        }
        // Unblocking is sent straight away, while blocking first asks for confirmation.
        if (isChecked.not()) {
            launch {
                blockRepository.value.deleteBlacklist(currentToUserId)
                notifyC2CDetailChange(currentC2CDetail.copy(isBlockPrivateUser = isChecked))
            }.catchError {
                buttonView.tag = true
                findViewById<Switch>(R.id.swBlackList).isChecked = isChecked.not()
            }
        } else {
            launch {
                val dialog = alertDialog(
                    title = "确认要拉黑吗",
                    message = "加入黑名单后你们将无法聊天，并且相互看不到对方的作品"
                )
                // Suspend until the dialog reports which button was clicked
                val clickResult = suspendCancellableCoroutine<ClickResult> { continuation ->
                    dialog.listener = DialogResultCallback(continuation, continuation)
                    dialog.show()
                }
                // Any result other than YES reverts the switch. For example, the user turns it on
                // and then declines: the tag becomes true, the switch is set back to off, and the
                // resulting callback only clears the tag.
                when (clickResult) {
                    ClickResult.YES -> {
                        blockRepository.value.postBlacklist(currentToUserId)
                        notifyC2CDetailChange(currentC2CDetail.copy(isBlockPrivateUser = isChecked))
                    }
                    else -> {
                        buttonView.tag = true
                        findViewById<Switch>(R.id.swBlackList).isChecked = isChecked.not()
                    }
                }
            }.catchError {
                buttonView.tag = true
                findViewById<Switch>(R.id.swBlackList).isChecked = isChecked.not()
            }
        }
    }
}
