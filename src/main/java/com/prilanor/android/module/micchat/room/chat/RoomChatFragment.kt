/*
 * Shows a mic room's chat list of chat, join/exit and notice messages. On view setup the adapter
 * is cleared, seeded with one notice message and scrolled to the end. handle() turns each incoming
 * MsgChatText or MsgJoinOrExit into a MicMessageEntity and appends it. It auto-scrolls when the
 * user was already at the last item; otherwise it shows the tvMoreMessage label, which the scroll
 * listener or a tap on the label hides again. Avatar taps open a user info dialog with this
 * fragment as its listener; a profile update opens the shared gift dialog for that user, and
 * follow changes are passed to LiveRoomTopFragment.
 */
package com.prilanor.android.module.micchat.room.chat

import android.content.Context
import com.prilanor.android.module.adapter.im.createJoinOrExitMessage
import com.prilanor.android.module.adapter.im.createChatMessage
import com.prilanor.android.module.adapter.im.createNoticeMessage
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prilanor.android.app.core.Navigation
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.common.widget.FadeRecyclerViewWrapper
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.entity.MicMessageEntity
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.live.room.LiveRoomTopFragment
import com.prilanor.android.module.live.room.dialog.DialogLiveUserInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.gift.MicRoomGiftDialog
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgChatText
import com.prilanor.android.module.micchat.room.message.MsgJoinOrExit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import com.prilanor.android.utils.ViewUtils

import com.prilanor.android.module.adapter.im.ChatCallbacks
import com.prilanor.android.module.adapter.im.AudioChatAdapter

/**
 * 弹幕聊天界面
 */
@Deprecated("10.0.0_basic已废弃")
class RoomChatFragment private constructor() : LocalPagerStaticBase(),
    LiveRoomMsgManager.MessageListener, ChatCallbacks,
    DialogLiveUserInfo.LiveUserInfoListener {
    
    /**
     * Filled from the "entity" argument, and again in onPreLoad; reading it before either has set
     * it throws because the property is lateinit.
     */
    @Navigation.Params("entity")
    private lateinit var infoData: MicRoomDetailInfo
    
    /**
     * Looked up on first use, then cached; its seatManager supplies seat membership and user
     * roles.
     */
    private val providerFragment by lazy { findComponentByType(LiveProviderFragment::class.java, true) }
    
    /**
     * This fragment is both the component and the callback receiver, so avatar clicks arrive in
     * onAvatarClick below.
     */
    private val messageAdapter by lazy { AudioChatAdapter(this, this) }
    
    /**
     * One dialog instance is reused; each profile update overwrites its arguments before it is
     * shown again.
     */
    private val giftDialog by lazy {
        MicRoomGiftDialog().apply {
            this.putArgument("entity", infoData)
        }
    }
    
    override fun onFollowStateChanged(userId: String, isFollowed: Boolean) {
        findComponentByType(LiveRoomTopFragment::class.java, true)?.onFollowStateChanged(userId, isFollowed)
    }
    
    /**
     * Compares against the adapter's size, so with 10 items only a last visible position of 9 or
     * more counts as near the bottom (9 > 8).
     */
    private fun isNearBottom(): Boolean {
        val lastVisibleItem =
            requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM).getLastVisiblePosition(false)
        
        return lastVisibleItem > messageAdapter.dataSize - 2
    }
    
    /**
     * The size check keeps the target index from becoming -1 on an empty list; with 5 items it
     * smooth-scrolls to position 4.
     */
    fun scrollToBottom() {
        
        if (requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM).dataSize > 0) {
            requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM)
                .smoothScrollToPosition(
                    requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM).dataSize - 1
                )
        }
    }
    
    override fun bindLayout(): Int = R.layout.layout_mic_room_chat
    
    private fun setMoreMessageVisible(enable: Boolean){
        if(enable){
            requireView().findViewById<TextView>(R.id.tvMoreMessage).visibility =  View.VISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.tvMoreMessage).visibility =  View.GONE
        }
    }
    
    override fun onUserProfileUpdated(userId: String, userName: String?, avatarUrl: String?) {
        // Goes on only if the user is on a seat or the provider's room type is LiveMode.AUDIO;
        // otherwise the gift dialog is not opened.
        if (!providerFragment.seatManager.isOnSeat(userId) && providerFragment.infoData.liveType != LiveMode.AUDIO) {
            return
        }
        giftDialog.putArgument("KEY_ID", userId)
        // Null name or avatar is stored as an empty string, so the arguments are never null.
        giftDialog.putArgument("KEY_NAME", userName ?: "")
        giftDialog.putArgument("KEY_AVATAR", avatarUrl ?: "")
        // Reset on every call alongside the user fields, in addition to the value set when the
        // dialog was built.
        giftDialog.putArgument("entity", infoData)
        showDialog<java.io.Serializable>(giftDialog)
    }
    
    /**
     * Message types other than the two matched here are ignored, and the result is false in every
     * case.
     */
    override fun handle(msg: MsgBase): Boolean {
        when (msg) {
            is MsgChatText -> {
                val msgChatText = msg
                // Sampled before addItem, because the new item raises the size while the list has
                // not yet laid it out, so a later check would fail.
                val isNearBottom = isNearBottom()
                val commonMsg = createChatMessage(
                    msgChatText.fromUserId, msgChatText.fromUserName,
                    msgChatText.userAvatar, msgChatText.text,
                    providerFragment.seatManager.getUserRole(msgChatText.fromUserId)
                )
                
                // Join/exit messages below follow the same near-bottom check, scroll and label
                // order as chat text.
                messageAdapter.addItem(commonMsg)
                if (isNearBottom) {
                    setMoreMessageVisible(false)
                    scrollToBottom()
                } else {
                    setMoreMessageVisible(true)
                }
            }
            
            is MsgJoinOrExit -> {
                val msgJoinOrExit = msg
                val isNearBottom = isNearBottom()
                
                val commonMsgBean: MicMessageEntity = createJoinOrExitMessage(
                    msgJoinOrExit.fromUserId,
                    msgJoinOrExit.fromUserName, msgJoinOrExit.fromUserAvatar,
                    msgJoinOrExit.text
                )
                messageAdapter.addItem(commonMsgBean)
                if (isNearBottom) {
                    setMoreMessageVisible(false)
                    scrollToBottom()
                } else {
                    setMoreMessageVisible(true)
                }
            }
        }
        
        return false
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        // If the argument is absent this returns early and leaves infoData as the navigation
        // parameter set it.
        infoData = getArgument<MicRoomDetailInfo>("entity") ?: return
    }
    
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM)
            .setAdapter(messageAdapter)
        requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Hides the label once the user scrolls back to the last item, so it only
                    // signals messages not yet seen.
                    if (isNearBottom()) {
                        requireView().findViewById<TextView>(R.id.tvMoreMessage).visibility = View.GONE
                    }
                }
            })
        requireView().findViewById<TextView>(R.id.tvMoreMessage).setOnClickListener(object :
            View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                scrollToBottom()
                requireView().findViewById<TextView>(R.id.tvMoreMessage).visibility = View.GONE
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        
        // The adapter lives as long as the fragment, not its view, so clearing it keeps a
        // recreated view from showing old messages above the new notice.
        messageAdapter.clear()
        messageAdapter.addItem(
            createNoticeMessage(
                getAppString(R.string.mic_im_notice)
            )
        )
        // Posting defers the scroll until the list has laid out the notice item.
        requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM)
            .post { scrollToBottom() }
    }
    
    override fun onAvatarClick(item: MicMessageEntity?, position: Int) {
        // Both id and name are required to open the user info dialog; taps on items that lack
        // either are ignored.
        if (item != null && item.getFromUserId() != null && item.getFromUserName() != null) {
            val fromUserId: String = item.getFromUserId()
            val fromUserName: String = item.getFromUserName()
            val userInfoDialog = DialogLiveUserInfo(
                this, infoData.liveType, fromUserId, fromUserName, this
            )
            userInfoDialog.show()
        }
    }
    
    /**
     * Chat requests are accepted and ignored.
     */
    override fun onChatRequested(userId: String) {}
}
