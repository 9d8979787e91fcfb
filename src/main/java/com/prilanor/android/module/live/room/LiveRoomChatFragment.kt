/*
 * Shows a live room's text chat. Incoming room messages arrive through handle, and chat and
 * join/exit ones become entries in RoomMessageAdapter. The list follows new entries only while it
 * is already scrolled to the bottom; otherwise a more-messages label appears. View setup seeds the
 * list with one notice message. Tapping an avatar opens DialogLiveUserInfo with this fragment as
 * its listener, so follow changes are passed on to LiveRoomTopFragment and profile updates may
 * open the gift dialog. Room data and seat lookups come from the LiveProviderFragment found on
 * first use.
 */
package com.prilanor.android.module.live.room

import android.content.Context
import com.prilanor.android.module.adapter.im.createJoinOrExitMessage
import com.prilanor.android.module.adapter.im.createChatMessage
import com.prilanor.android.module.adapter.im.createNoticeMessage
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.common.widget.FadeRecyclerViewWrapper
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.entity.MicMessageEntity
import com.prilanor.android.module.live.room.dialog.DialogLiveUserInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.gift.MicRoomGiftDialog
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgChatText
import com.prilanor.android.module.micchat.room.message.MsgJoinOrExit
import com.prilanor.android.module.adapter.im.ChatCallbacks
import com.prilanor.android.module.live.room.adapter.RoomMessageAdapter
import com.prilanor.android.utils.ViewUtils

/**
 * Description:10.0.0_basic已废弃
 *
 */
@Deprecated("10.0.0_basic已废弃")
class LiveRoomChatFragment private constructor(): LocalPagerStaticBase(),
    LiveRoomMsgManager.MessageListener, ChatCallbacks, DialogLiveUserInfo.LiveUserInfoListener {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Made lazily and held by the fragment, so it outlives view recreation; onSetupView clears it
     * each time.
     */
    private val roomMessageAdapter: RoomMessageAdapter by lazy {
        RoomMessageAdapter(this, this)
    }

    private val provider: LiveProviderFragment by lazy {
        findComponentByType(LiveProviderFragment::class.java, true)
    }

    /**
     * Created once with the room entity of that moment and then reused; onUserProfileUpdated
     * rewrites its arguments on each open.
     */
    private val giftDialog: MicRoomGiftDialog by lazy {
        MicRoomGiftDialog().apply {
            putArgument("entity", provider.infoData)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.layout_mic_room_chat
    }

    override fun onFollowStateChanged(userId: String, isFollowed: Boolean) {
        findComponentByType(LiveRoomTopFragment::class.java, true)?.onFollowStateChanged(
            userId,
            isFollowed
        )
    }

    override fun onUserProfileUpdated(userId: String, userName: String?, avatarUrl: String?) {
        // The gift dialog opens only for a user holding a seat, or for any user when the room is
        // in audio mode.
        if (provider.seatManager.hasUser(userId)
            || provider.infoData.liveType == LiveMode.AUDIO
        ) {
            giftDialog.putArgument("KEY_ID", userId)
            giftDialog.putArgument("KEY_NAME", userName ?: "")
            giftDialog.putArgument("KEY_AVATAR", avatarUrl ?: "")
            // Put again on each open so the reused dialog carries the current room info, not the
            // info given when it was created.
            giftDialog.putArgument("entity", provider.infoData)
            provider.overRoom(showDialog<java.io.Serializable>(giftDialog))
        }
    }

    override fun onChatRequested(userId: String) {

    }

    override fun handle(msg: MsgBase): Boolean {
        when(msg) {
            is MsgChatText -> {
                // Checked before the item is added, so it tells whether the reader was at the end
                // of the old list.
                val isAtBottom = isListAtBottom()
                val entity = createChatMessage(
                    msg.fromUserId,
                    msg.fromUserName,
                    msg.userAvatar,
                    msg.text,
                    provider.seatManager.getUserSeat(msg.fromUserId)
                )
                roomMessageAdapter.addItem(entity)

                if (isAtBottom) {
                    setMoreMessageVisible(false)
                    scrollToBottom()
                } else {
                    setMoreMessageVisible(true)
                }
            }
            is MsgJoinOrExit -> {
                val isAtBottom = isListAtBottom()
                val entity = createJoinOrExitMessage(
                    msg.fromUserId,
                    msg.fromUserName,
                    msg.fromUserAvatar,
                    msg.text
                )
                roomMessageAdapter.addItem(entity)
                if (isAtBottom) {
                    setMoreMessageVisible(false)
                    scrollToBottom()
                } else {
                    setMoreMessageVisible(true)
                }
            }
        }
        // Returns false for every message type, including the handled ones; other types are
        // ignored.
        return false
    }

    private fun isListAtBottom(): Boolean {
        // True when the last visible position is above the size minus two. With 20 entries, a last
        // visible position of 19 counts as the bottom and 18 does not. On an empty list the
        // threshold is -2.
        return requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM).getLastVisiblePosition(false) > roomMessageAdapter.getDataSize() - 2
    }

    private fun scrollToBottom() {
        // Here the size comes from the wrapper, while isListAtBottom reads it from the adapter. An
        // empty list skips the scroll, since the target would be -1.
        if (requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM).getDataSize() > 0) {
            requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM).smoothScrollToPosition(
                requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM).getDataSize() - 1
            )
        }
    }

    private fun setMoreMessageVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<TextView>((R.id.tvMoreMessage)).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>((R.id.tvMoreMessage)).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val recyclerIM = requireView().findViewById<FadeRecyclerViewWrapper>((R.id.recyclerIM))
        recyclerIM.setAdapter(roomMessageAdapter)
        // Hides the label once the user scrolls back to the end by hand.
        recyclerIM.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isListAtBottom()) {
                    requireView().findViewById<TextView>(R.id.tvMoreMessage).visibility = View.GONE
                }
            }
        })
        requireView().findViewById<TextView>((R.id.tvMoreMessage)).setOnClickListener {
            scrollToBottom()
            requireView().findViewById<TextView>(R.id.tvMoreMessage).visibility = View.GONE
        } // 系统消息
        // Clearing first stops the single notice, and any old messages, from piling up when the
        // view is built again over the same adapter.
        roomMessageAdapter.clear()
        roomMessageAdapter.addItem(createNoticeMessage(getAppString(R.string.mic_im_notice)))
        // Posted so the scroll runs after the list has laid out the seeded notice.
        recyclerIM.post(Runnable {
            scrollToBottom()
        })
    }

    override fun onAvatarClick(item: MicMessageEntity?, position: Int) {
        // Entries without a sender id or name open no dialog.
        if (item != null && item.fromUserId != null && item.fromUserName != null) {
            val userId = item.fromUserId
            val userName = item.fromUserName
            val dialog = DialogLiveUserInfo(this,
                provider.infoData.liveType,
                userId,
                userName, this)
            dialog.show()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
