/*
 * Chat panel for a live room that registers with the room's provider and turns chat, join or exit,
 * and per-user tip messages into list entries. The list follows new entries only while autoScroll
 * is true; once the user drags away, new entries show the "more messages" button instead, and
 * scrolling back to the end restores following. On setup it picks a video or audio adapter, seeds
 * a fixed notice, and starts a timer that cycles through the configured room tips. On exit it
 * unregisters and cancels that timer. It also relays user-info dialog callbacks to the top
 * fragment or to the gift dialog.
 */
package com.prilanor.android.module.live.room.chat

import android.os.Bundle
import com.prilanor.android.module.adapter.im.createJoinOrExitMessage
import com.prilanor.android.module.adapter.im.createChatMessage
import com.prilanor.android.module.adapter.im.createNoticeMessage
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.module.adapter.im.BaseMicChatIMHolder
import com.prilanor.android.module.adapter.im.MicChatMessageType
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.entity.MicMessageEntity
import com.prilanor.android.module.live.room.LiveRoomTopFragment
import com.prilanor.android.module.live.room.dialog.DialogLiveUserInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.gift.MicRoomGiftDialog
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgChatText
import com.prilanor.android.module.micchat.room.message.MsgGroupLiveShow
import com.prilanor.android.module.micchat.room.message.MsgJoinOrExit
import com.prilanor.android.module.micchat.room.message.MsgLiveChatTips
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity

import kotlinx.android.synthetic.main.layout_mic_room_chat.*

import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.common.mic.CurrentUserHolder
import app.player.task.RampTask as TipsTimer
import com.prilanor.android.track.ShareTracker
import com.prilanor.android.view.recycler.BaseListAdapter as ItemListAdapter
import com.prilanor.android.module.adapter.im.AudioChatAdapter
import com.prilanor.android.module.adapter.im.ChatCallbacks
import com.prilanor.android.module.live.room.adapter.RoomMessageAdapter
import com.prilanor.android.common.mic.LiveConfigHolder

class LiveChatFragment : LocalPagerStaticBase(), LiveRoomMsgManager.MessageListener,
    ChatCallbacks, DialogLiveUserInfo.LiveUserInfoListener {

    /**
     * Looked up by type on first access and cached by the lazy from then on.
     */
    private val providerLazy = lazy { findComponentByType(LiveProviderFragment::class.java, true) }
    val provider get() = providerLazy.value

    var adapter: ItemListAdapter<MicMessageEntity, BaseMicChatIMHolder>? = null
    /**
     * Created once and reused; its arguments are overwritten each time it is shown.
     */
    private val giftDialogLazy = lazy {
        MicRoomGiftDialog().apply {
            putArgument("entity", provider.infoData)
        }
    }
    private val giftDialog by giftDialogLazy

    /**
     * True while new entries should scroll into view; onScrolled clears it on a user drag and sets
     * it again near the end of the list.
     */
    private var autoScroll = true

    //语音房提示
    private val liveTipsLazy = lazy { LiveConfigHolder.liveConfig?.liveRoomTips }
    /**
     * Yields no timer when the delay is 0 or there are no tips. Otherwise one tip is posted
     * per tick.
     */
    private val noticeTimerLazy = lazy {
        // The delay is in seconds and falls back to 0 when the config or tips are missing, which
        // yields no timer.
        val delay = liveTipsLazy.value?.delay ?: 0
        if (delay == 0 || liveTipsLazy.value?.tips.isNullOrEmpty()) {
            null
        } else {
            val size = liveTipsLazy.value!!.tips!!.size
            // delay * 1000L converts seconds to milliseconds as a Long, so large delays do not
            // overflow Int.
            TipsTimer.create(handler, 0, size, 1, delay * 1000L,
                object : TipsTimer.Listener {
                    override fun update(tik: Int) {
                        // Cycles through the tips: with 3 tips, tik values 1, 2, 3 and 4 give
                        // indices 0, 1, 2 and 0.
                        val i = (tik - 1) % size
                        liveTipsLazy.value!!.tips!![i].run {
                            val msgEntity = createNoticeMessage(this)
                            adapter?.addItem(msgEntity)
                            if (autoScroll) {
                                setMoreButtonVisible(false)
                                scrollToLatest()
                            } else {
                                setMoreButtonVisible(true)
                            }
                        }
                    }

                    override fun complete() {

                    }

                }
            )
        }
    }


    override fun bindLayout(): Int {
        return R.layout.layout_mic_room_chat
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        // Removes the registration made in onSetupView under the same class-name key.
        provider.roomMsgManager.handlers.remove(this.javaClass.name)
        // Reading value here builds the timer if it does not exist yet, and null means no tips
        // timer was configured.
        noticeTimerLazy.value?.cancel(false)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        provider.registerMsgHandler(this.javaClass.name, this@LiveChatFragment)
        // Video rooms use RoomMessageAdapter and all others use AudioChatAdapter; this fragment is
        // passed as each adapter's callbacks.
        adapter = if (provider.infoData.isVideoLive) {
            RoomMessageAdapter(this@LiveChatFragment, this@LiveChatFragment)
        } else {
            AudioChatAdapter(this@LiveChatFragment, this@LiveChatFragment)
        }
        recyclerIM.setAdapter(adapter)
        recyclerIM.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds the latest state from onScrollStateChanged and starts at 0, which is
            // SCROLL_STATE_IDLE.
            private var scrollState = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any movement while the finger is dragging counts as the user leaving the latest
                // entry.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    autoScroll = false
                }
                // With 10 items the threshold is 8, so only position 9 counts as the end; this
                // check runs after the drag check and wins when both hold.
                if (adapter == null
                    || recyclerIM.getLastVisiblePosition(false) > adapter!!.getDataSize() - 2
                ) {
                    tvMoreMessage.visibility = View.GONE
                    autoScroll = true
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }
        })
        // autoScroll is restored by onScrolled once the scroll reaches the end, not by this click.
        tvMoreMessage.setOnClickListener {
            scrollToLatest()
            tvMoreMessage.visibility = View.GONE
        }
        // The timer starts after the adapter is assigned, so tips posted on a tick land in the
        // list.
        noticeTimerLazy.value?.start()
        // The list is cleared before the standard notice is added, so that notice is the first
        // entry.
        adapter?.clear()
        adapter?.addItem(createNoticeMessage(getAppString(R.string.mic_im_notice)))
    }

    /**
     * Returns true only for MsgLiveChatTips, whether or not the tip was shown; every other type
     * returns false.
     */
    override fun handle(msg: MsgBase): Boolean {
        when (msg) {
            is MsgChatText -> {
                adapter?.addItem(
                    createChatMessage(
                        msg.fromUserId,
                        msg.fromUserName,
                        msg.userAvatar,
                        msg.text,
                        provider.seatManager.getUserType(msg.fromUserId)
                    )
                )
                if (autoScroll) {
                    setMoreButtonVisible(false)
                    scrollToLatest()
                } else {
                    setMoreButtonVisible(true)
                }

                //记录神策数据
                val info = provider.infoData
                ShareTracker.statisticsApi.postSensorData(
                    EventCollector.attachProperties(
                        SensorEntity.LiveComment::class.java, mapOf(
                            "content_type" to "直播内容",
                            "author_id" to info.userId,
                            "author_name" to info.userInfo.name,
                            "room_id" to info.chatRoomId,
                            "live_title" to info.title,
                            "live_type" to if (info.isVideoLive) "视频直播" else "语音直播",
                            "live_tag" to "",
                        )
                    )
                )
            }
            is MsgJoinOrExit -> {
                adapter?.addItem(
                    createJoinOrExitMessage(
                        msg.fromUserId,
                        msg.fromUserName,
                        msg.fromUserAvatar,
                        msg.text
                    )
                )
                if (autoScroll) {
                    setMoreButtonVisible(false)
                    scrollToLatest()
                } else {
                    setMoreButtonVisible(true)
                }
            }
            is MsgLiveChatTips -> {
                // Shown only when the tip is addressed to the current user and its alert text is
                // non-empty.
                if (CurrentUserHolder.isCurrentUser(msg.toUserId) && msg.alert.isNotEmpty()) {
                    val tipsEntity = MicMessageEntity().apply {
                        text = msg.alert
                        messageType = MicChatMessageType.SPEAK_DISABLE_OR_ENABLE
                    }
                    adapter?.addItem(tipsEntity)
                    if (autoScroll) {
                        setMoreButtonVisible(false)
                        scrollToLatest()
                    } else {
                        setMoreButtonVisible(true)
                    }
                }
                return true
            }
            is MsgGroupLiveShow -> view!!.visibility = if (msg.isFull) View.VISIBLE else View.GONE
        }
        return false
    }

    fun scrollToLatest() {
        // Skips the scroll on an empty list, which would otherwise target position -1.
        if (recyclerIM.dataSize > 0)
            recyclerIM.smoothScrollToPosition(recyclerIM.dataSize - 1)
    }

    fun setMoreButtonVisible(visible: Boolean) {
        if (visible) {
            tvMoreMessage.visibility = View.VISIBLE
        } else {
            tvMoreMessage.visibility = View.GONE
        }
    }

    override fun onChatRequested(fromUserId: String) {

    }

    override fun onFollowStateChanged(userId: String, isFollow: Boolean) {
        // Forwards to the top fragment only if one is found; otherwise the change is dropped.
        findComponentByType(LiveRoomTopFragment::class.java, true)
            ?.onFollowStateChanged(userId, isFollow)
    }

    override fun onUserProfileUpdated(userId: String, username: String?, userAvatar: String?) {
        // The gift dialog opens only for users on a mic or in audio rooms, and null name or avatar
        // become empty strings.
        if (provider.seatManager.isOnMic(userId) || provider.infoData.liveType == LiveMode.AUDIO) {
            giftDialog.putArgument("KEY_ID", userId)
            giftDialog.putArgument("KEY_NAME", username ?: "")
            giftDialog.putArgument("KEY_AVATAR", userAvatar ?: "")
            giftDialog.putArgument("entity", provider.infoData)
            provider.overRoom(showDialog<java.io.Serializable>(giftDialog))
        }
    }

    override fun onAvatarClick(entity: MicMessageEntity?, position: Int) {
        // Both id and name are required to open the user dialog; otherwise the tap does nothing.
        if (entity?.fromUserId != null && entity.fromUserName != null) {
            DialogLiveUserInfo(
                this@LiveChatFragment, provider.infoData.liveType, entity.fromUserId!!,
                entity.fromUserName!!, this@LiveChatFragment
            ).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
