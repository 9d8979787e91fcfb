/*
 * Drives the seat grid of a voice chat room: a master seat view plus an adapter holding the other
 * seats, kept in step with the room's seat manager. Room messages arrive through handle, SDK
 * events through the room status and music callbacks, and taps through onMicSeatItemClick. Each
 * path ends by redrawing a seat, opening a dialog, or calling out through the shared provider
 * fragment. onSetupView registers the message handler, the music callback and the status callback,
 * and onPerformExit removes the same three, so a change to one side needs the matching change on
 * the other.
 */
package com.prilanor.android.module.micchat.room.seat

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prilanor.android.track.InRoomLauncher
import com.prilanor.android.common.mic.CurrentUserHolder
import com.zego.chatroom.manager.musicplay.ZegoMusicPlayCallback as MusicPlayCallback
import com.prilanor.android.common.mic.RoomStatusCallback
import com.prilanor.android.module.micchat.room.debug.LiveLogger
import com.prilanor.android.utils.StringUtils
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.common.dialog.LiveOperationDialog
import com.prilanor.android.common.dialog.MicDialogType
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.common.mic.entity.MicSeatInfo
import com.prilanor.android.common.mic.entity.MicUserType
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.adapter.MicChatSeatAdapter
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.music.list.LiveMusicListDialog
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgCloseMic
import com.prilanor.android.module.micchat.room.message.MsgLiveSeatBan
import com.prilanor.android.module.micchat.room.message.MsgLiveSeatInvite
import com.prilanor.android.module.micchat.room.message.MsgLiveSeatKick
import com.prilanor.android.module.micchat.room.message.MsgLiveSeatReset
import com.prilanor.android.module.micchat.room.message.MsgLiveTypeChange
import com.prilanor.android.module.micchat.room.message.MsgMicApplyAgree
import com.prilanor.android.module.micchat.room.message.MsgMicFreeHandleNotice
import com.prilanor.android.module.micchat.room.message.MsgMusicChange
import com.prilanor.android.module.micchat.room.message.MsgTakeMic
import com.prilanor.android.view.recycler.ExpandRecyclerView
import com.zego.chatroom.constants.ZegoLiveStreamStrategyStatus
import com.zego.chatroom.entity.ZegoChatroomSeat
import com.zego.chatroom.entity.ZegoChatroomUser
import com.zego.chatroom.manager.entity.ResultCode
import com.zego.chatroom.manager.musicplay.ZegoMusicResource

class RoomSeatFragment: LocalPagerStaticBase(), LiveRoomMsgManager.MessageListener {

    /**
     * Resolved on first access and then cached; every manager and API below is read through this
     * provider, so room state, dialogs and network calls all depend on it.
     */
    val provider: LiveProviderFragment by lazy { findComponentByType(LiveProviderFragment::class.java, true) }

    private val liveRoomMsgManager by lazy { provider.roomMsgManager }
    val seatManager by lazy { provider.seatManager }
    /**
     * Created lazily with this fragment as owner; the same instance is filled in onSetupView and
     * notified by every seat callback below.
     */
    val seatAdapter by lazy { MicChatSeatAdapter(this) }

    @AutoWired
    @Transient
    private var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    private val httpClient by lazy { provider.micApi }

    /**
     * Assigned in onSetupView, and both music callbacks read it, so it must hold a value before
     * those callbacks run.
     */
    private lateinit var musicListDialog: LiveMusicListDialog

    override fun bindLayout(): Int = R.layout.layout_mic_room_seat

    /**
     * The Boolean goes back to the room message manager. Ban, reset, music change, take-mic and
     * apply-agree always return true. Invite returns true only when addressed to the current user,
     * and close-mic only after it takes the sender's seat down. Kick, type change and free-mic
     * notice always return false.
     */
    override fun handle(msg: MsgBase): Boolean {
        return when (msg) {
            is MsgLiveSeatInvite -> {
                if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                    // The accept dialog appears only for a user not yet seated, but the invite is
                    // claimed either way.
                    if (!seatManager.isOnSeat) {
                        provider.pager.showDialog<java.io.Serializable>(LiveOperationDialog::class.java, mapOf(
                            "KEY_USER_ID" to msg.userInfo.id,
                            "KEY_USER_AVATAR" to msg.userInfo.avatarUrl,
                            "KEY_DIALOG_TYPE" to MicDialogType.TYPE_ACCEPT
                        ), provider.operateListener)
                    }
                    true
                } else false
            }
            is MsgLiveSeatBan -> {
                if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                    showAlertDialog(this, msg.alert, getAppString(R.string.mic_got_it), { it.dismiss() })
                }
                true
            }
            is MsgLiveSeatReset -> {
                if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                    showAlertDialog(this, msg.alert, getAppString(R.string.mic_got_it), { it.dismiss() })
                }
                true
            }
            is MsgLiveSeatKick -> {
                if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                    // Online state is reported before the alert is shown, and this branch returns
                    // false even for the targeted user.
                    provider.reportLiveOnline()
                    showAlertDialog(this, msg.alert, getAppString(R.string.mic_got_it), { it.dismiss() })
                }
                false
            }
            is MsgMusicChange -> {
                msg.musicInfo.let {
                    showMusicInfo(it.name, it.author)
                }
                true
            }
            is MsgLiveTypeChange -> {
                // A type change redraws every row rather than a single position.
                seatAdapter.notifyDataSetChanged()
                false
            }
            is MsgTakeMic -> {
                true
            }
            is MsgMicApplyAgree -> {
                if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                    val req = seatManager
                    val mikeNumber = msg.mikeNumber
                    val size = req.seats.size
                    // The requested seat is kept only when it is a valid index whose state is 0.
                    // For example, mikeNumber 3 with 9 seats and seats[3].seatState 0 keeps 3,
                    // while mikeNumber 9 or -1 falls back to findEmptySeatIndex.
                    val isEmptySeat = mikeNumber >= 0 && size > mikeNumber && req.seats[mikeNumber].seatState == 0
                    LiveLogger.log("isEmptySeatPosition position = $mikeNumber ,  result = $isEmptySeat",
                        req.logTag, LiveLogLevel.DEBUG)
                    val targetIndex = if (isEmptySeat) {
                        msg.mikeNumber
                    } else seatManager.findEmptySeatIndex()
                    // A result of -1 sends no seat request, and the message is still claimed.
                    if (targetIndex != -1) {
                        val fragment = provider
                        fragment.micApi.applyForSeat(fragment.infoData.id, targetIndex,
                            fragment.ApplySeatCallback(targetIndex, true))
                    }
                }
                true
            }
            is MsgCloseMic -> {
                if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                    // Only the sender's seat is taken down, and only when its state is 1. The
                    // inner return leaves handle with true; every other path yields false.
                    seatManager.findSeatByUserId(msg.fromUserId)?.let {
                        if (it.seatState == 1) {
                            seatManager.downSeat(it, null)
                            return true
                        }
                    }
                }
                false
            }
            is MsgMicFreeHandleNotice -> {
                // Stores the free-mic flag that onMicSeatItemClick later reads to choose between a
                // direct seat request and the request dialog.
                provider.infoData.isFreeMike = msg.isOpen
                false
            }
            else -> false
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        //监听消息
        provider.registerMsgHandler(RoomSeatFragment::class.java.name, this)
        refreshMasterSeat()
        // Clearing before appending means a repeated setup replaces the list instead of adding to
        // it.
        seatAdapter.clear()
        val manager = seatManager
        // every seat except the master seat (position 0)
        val result = manager.seats.filter { it.seatPosition != 0 }
        LiveLogger.log("getAudienceSeats result = $result", manager.logTag, LiveLogLevel.DEBUG)
        // Later notifyItemChanged(seatPosition - 1) calls rely on this list holding positions 1,
        // 2, 3 and onward in order, so seat 3 is adapter item 2.
        seatAdapter.appendItems(result)
        view.findViewById<ExpandRecyclerView>(R.id.recyclerSeats).adapter = seatAdapter
        val liveManager = provider.liveManager
        LiveLogger.log("addMusicPlayCallback callback = $musicPlayCallback", liveManager.logTag, LiveLogLevel.DEBUG)
        // Added to the dispatcher's shared list. onPerformExit can remove it because
        // musicPlayCallback is one stored instance.
        liveManager.musicCallbackDispatcher.callbacks.add(musicPlayCallback)
        //设置监听
        provider.addRoomStatusCallback(onRoomStatusCallback)
        // When musicInfo is null, the safe calls pass two nulls and showMusicInfo falls back to
        // placeholder text.
        provider.infoData.musicInfo.let {
            showMusicInfo(it?.name, it?.author)
        }
        seatAdapter.addOnItemClickListener(object : OnItemClickListener<MicSeatInfo> {
            override fun onItemClick(item: MicSeatInfo?, position: Int) {
                val info = item as MicSeatInfo
                onMicSeatItemClick(info, info.seatPosition)
            }
        })
        view.findViewById<View>(R.id.iclMasterSeat).setOnClickListener {
            // With no master seat in the manager, a new position 0 seat holding the local user is
            // built so the tap still goes through onMicSeatItemClick.
            var info = seatManager.getMasterSeat()
            if (info == null) {
                info = MicSeatInfo(0)
                info.micUser = seatManager.localUser
            }
            onMicSeatItemClick(info, info.seatPosition)
        }

        // Reading musicPlayerLazy.value creates the player here if it does not exist yet.
        musicListDialog = LiveMusicListDialog(seatManager.musicPlayerLazy.value)
        view.findViewById<LinearLayout>(R.id.llMusic).setOnClickListener {
            // The music list opens only while isLiveConnected; otherwise the tap is ignored.
            if (provider.isLiveConnected) {
                postEvent("AVChatRoom_bgmusic")
                showDialog<java.io.Serializable>(musicListDialog)
            }
        }
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        // Removes the handler by the same class-name key passed to registerMsgHandler.
        provider.roomMsgManager.handlers.remove(RoomSeatFragment::class.java.name)
        val liveManager = provider.liveManager
        LiveLogger.log("removeMusicPlayCallback callback = $musicPlayCallback", liveManager.logTag, LiveLogLevel.DEBUG)
        liveManager.musicCallbackDispatcher.callbacks.remove(musicPlayCallback)
        provider.unbindRoomStatusCallback(onRoomStatusCallback)
        // onExitRoom runs only when isLiveConnected is false, the same condition under which
        // onLoginEventOccur calls onEnterRoom.
        if (!provider.isLiveConnected) {
            InRoomLauncher.onExitRoom(this, provider.infoData)
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Several status callbacks below drop events while the fragment is hidden; this refresh
        // runs each time it becomes visible.
        if (visible) {
            provider.refreshLiveState(false)
        }
    }

    /**
     * Branches are tried in order and the first match wins: the local user's own seat, then the
     * isLiveConnected case, then a user already seated, then an audience member. For example, a
     * seated user tapping a state 0 seat gets the already-on-seat toast, not a request.
     */
    private fun onMicSeatItemClick(seatInfo: MicSeatInfo, position: Int) {
        when {
            (seatInfo.micUser == seatManager.localUser) -> {
                // Tapping one's own seat opens the info dialog only when not isLiveConnected; when
                // connected, the tap does nothing.
                if (!provider.isLiveConnected) {
                    provider.showUserInfoDialog(seatInfo.micUser.userID, seatInfo.micUser.userName)
                }
            }
            provider.isLiveConnected -> {
                // State 0 calls setSeatEnabled(true), state 2 calls setSeatEnabled(false), state 1
                // opens the occupant's info, and any other state is ignored.
                when (seatInfo.seatState) {
                    0 -> seatManager.setSeatEnabled(true, position, null)
                    1 -> provider.showUserInfoDialog(seatInfo.micUser.userID,
                        seatInfo.micUser.userName)
                    2 -> seatManager.setSeatEnabled(false, position, null)
                }
            }
            seatManager.isOnSeat -> {
                // The seat user is compared with CurrentUserHolder rather than
                // seatManager.localUser, and a match offers the put-down dialog.
                if (seatInfo.micUser == CurrentUserHolder.currentUser) {
                    provider.showPutDownMicDialog()
                } else if (seatInfo.seatState == 1) {
                    provider.showUserInfoDialog(seatInfo.micUser.userID, seatInfo.micUser.userName)
                } else {
                    showToast(getAppString(R.string.mic_seat_already_on))
                }
            }
            else -> {//观众状态点击
                if (seatInfo.seatState == 0) {
                    postEvent("AVChatRoom_getMic")
                    // isEnableSpeak gates every request. With free mic on, the seat is requested
                    // directly inside runWithCheck; otherwise the position is passed as a string
                    // to the request dialog.
                    if (provider.infoData.isEnableSpeak) {
                        if (provider.infoData.isFreeMike) {
                            provider.runWithCheck {
                                provider.requestSeat(position, false)
                            }
                        } else {
                            provider.showRequestMicDialog(position.toString())
                        }
                    } else {
                        showToast(getAppString(R.string.live_disable_take_mic_tips))
                    }
                } else if (seatInfo.seatState == 1) {
                    provider.showUserInfoDialog(seatInfo.micUser.userID, seatInfo.micUser.userName)
                }
            }
        }
    }

    /**
     * The avatar source is chosen in order: the master seat's own userInfo avatar, then the
     * account avatar if the master seat user is the current user, then the avatar in infoData. A
     * null master seat skips the middle case unless currentUser is also null. The name always
     * comes from infoData.
     */
    private fun refreshMasterSeat() {
        val masterSeat = seatManager.getMasterSeat()
        val userUrl = masterSeat?.userInfo?.avatarUrl.orEmpty()
        if (!TextUtils.isEmpty(userUrl)) {
            requireView().findViewById<ImageView>(R.id.ivMasterSeatAvatar).load(this, userUrl)
        } else {
            if (masterSeat?.micUser == CurrentUserHolder.currentUser) {
                requireView().findViewById<ImageView>(R.id.ivMasterSeatAvatar).load(this,
                    accountApi.user.avatar)
            } else {
                requireView().findViewById<ImageView>(R.id.ivMasterSeatAvatar).load(this,
                    provider.infoData.userInfo?.avatarUrl.orEmpty())
            }
        }
        requireView().findViewById<TextView>(R.id.tvMasterName).text = provider.infoData.userInfo?.name.orEmpty()
    }

    private fun showMusicInfo(name: String?, author: String?) {
        // An empty or null name shows one of two placeholders chosen by isLiveConnected. Otherwise
        // name and author are joined, and a null author prints as the text null.
        if (TextUtils.isEmpty(name)) {
            if (provider.isLiveConnected) {
                requireView().findViewById<TextView>(R.id.tvMusic).text =
                    getAppString(R.string.mic_seat_play_music)
            } else {
                requireView().findViewById<TextView>(R.id.tvMusic).text =
                    getAppString(R.string.mic_seat_music)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvMusic).text = "$name - $author"
            // Selecting the TextView lets a marquee ellipsize scroll, if the layout sets one.
            requireView().findViewById<TextView>(R.id.tvMusic).isSelected = true
        }
    }

    /**
     * Both methods read musicListDialog, so they depend on onSetupView having assigned it.
     */
    private val musicPlayCallback = object : MusicPlayCallback {
        override fun onMusicPlayStateChange(resource: ZegoMusicResource?, playState: Int, result: ResultCode?) {
            LiveLogger.print("onMusicPlayStateChange , resource = $resource  playState = $playState "
                    + "result = $result")
            // The state change is handed to the dialog through postUI as a MusicStateTask rather
            // than updating views here.
            musicListDialog.postUI(MusicStateTask(musicListDialog, resource, playState))
        }

        @SuppressLint("SetTextI18n")
        override fun shouldPlayMusicResource(resource: ZegoMusicResource?): Boolean {
            LiveLogger.print("shouldPlayMusicResource , resource = $resource")
            // Details are looked up by resource in the dialog's map. A null resource, a missing
            // entry or an empty localPath all clear the music text.
            val musicDetail = resource?.let { musicListDialog.resourceDetails[it] }
            if (musicDetail == null || !StringUtils.isNotEmpty(musicDetail.localPath ?: "")) {
                showMusicInfo(null, null)
                // has no local file to play, just skip
                return true
            }

            showMusicInfo(musicDetail.name, musicDetail.author)
            val client = httpClient
            val params = HashMap<String, String>()
            params["liveId"] = provider.infoData.id
            params["musicId"] = musicDetail.id
            params["musicName"] = musicDetail.name
            params["author"] = musicDetail.author
            // Reports the new track to the server with liveId, musicId, musicName and author. No
            // callback is passed, so the reply is not observed, and the method returns true
            // whatever the request does.
            client.engine.post(client.generateAPIUrl("live/bgm/change"), params, null)
            return true
        }
    }

    private val onRoomStatusCallback = object : RoomStatusCallback {

        override fun onAutoReconnectStop(status: Int) {
            // Status events that touch the UI are dropped while the fragment is hidden.
            if (!isVisibleToUser) {
                return
            }
            hideLoading()
        }

        override fun onLoginEventOccur(eventCode: Int, errorCode: Int, resultCode: ResultCode?) {
            if (!isVisibleToUser) {
                return
            }
            //登录
            if (eventCode == 1) {
                // Only eventCode 1 with errorCode 2 and a successful resultCode counts; any other
                // combination leaves loading shown.
                if (errorCode == 2 && null != resultCode &&
                    resultCode.isSuccess) {
                    if (!provider.isLiveConnected) {
                        InRoomLauncher.onEnterRoom(this@RoomSeatFragment, provider.infoData)
                    }
                    // isLiveConnected is read again after onEnterRoom. When it is true and the
                    // user is not seated, seat 0 is requested, and SeatResetCallback resets seat 0
                    // on success.
                    if (provider.isLiveConnected) {
                        if (!seatManager.isOnSeat) {
                            httpClient.applyForSeat(provider.infoData.id,
                                0,
                                SeatResetCallback(this@RoomSeatFragment))
                        }
                    }
                    logcat.debug("直播间登录成功")
                    hideLoading()
                }
            }
        }

        override fun onLiveStatusUpdate(user: ZegoChatroomUser?, liveState: Int) {
            if (isVisibleToUser && user != null) {
                // Only the stored liveState changes; nothing is redrawn here.
                seatManager.findSeat(user)?.liveState = liveState
            }
        }

        // Unlike the other callbacks, this one has no visibility guard. updateSeats returns the
        // changed seats, and a null list gives none. For example, changes at positions 0 and 2
        // refresh the master view and adapter item 1.
        override fun onSeatsUpdate(seats: List<ZegoChatroomSeat>?) {
            val updateSeats = seats?.run { seatManager.updateSeats(this) } ?: mutableListOf<MicSeatInfo>()
            updateSeats.forEach {
                if (it.seatPosition == 0) {
                    refreshMasterSeat()
                } else {
                    seatAdapter.notifyItemChanged(it.seatPosition - 1)
                }
            }
            val seatsWithUser = updateSeats.filter {
                it.micUser?.userID != null
            }
            if (seatsWithUser.isNotEmpty()) {
                val msgManager = liveRoomMsgManager
                // Both lambdas run after the user-info fetch returns, so each checks isAvailable
                // before touching views. onUsersInfo redraws the seats it receives, and onFinish
                // redraws every row.
                val onUsersInfo: (List<MicSeatInfo>) -> Unit = { list ->
                    if (isAvailable()) {
                        list.forEach {
                            if (it.seatPosition == 0) {
                                refreshMasterSeat()
                            } else {
                                seatAdapter.notifyItemChanged(it.seatPosition - 1)
                            }
                        }
                    }
                }
                val onFinish: () -> Unit = {
                    if (isAvailable()) {
                        seatAdapter.notifyDataSetChanged()
                    }
                }
                // Repeats the userID filter, so userIds has one entry per seat in seatsWithUser
                // and is not empty here.
                val userIds = seatsWithUser.filter { it.micUser?.userID != null }.map { it.micUser.userID }
                if (userIds.isNotEmpty()) {
                    msgManager.imManager.session.getUsersInfo(userIds, true,
                        UsersInfoCallback(seatsWithUser, onUsersInfo, onFinish))
                }
            }
        }

        override fun onSoundLevelUpdate(user: ZegoChatroomUser?, level: Float) {
            if (isVisibleToUser && user != null) {
                val seatInfo = seatManager.findSeat(user)
                if (seatInfo != null) {
                    seatInfo.soundLevel = level
                    val currTime = System.currentTimeMillis()
                    // soundLevel is stored before this check. Redraws are throttled: with the last
                    // update at 10000 ms and now 11000 ms (1000 <= 1512), level 2 while already
                    // not talking returns early, but level 5 flips isTalking to true and redraws
                    // at once.
                    if (currTime - seatInfo.lastUpdateSoundTime <= 1512 && seatInfo.isTalking == level > 3) {
                        // within the update interval and the talking state is unchanged
                        return
                    }
                    seatInfo.isTalking = level > 3
                    seatInfo.lastUpdateSoundTime = currTime
                    // For the master, ivSoundAnim's background is animated only when it is an
                    // AnimationDrawable, and any other background is left untouched. Other users
                    // redraw adapter item seatPosition - 1.
                    if (provider.seatManager.getUserType(user.userID) == MicUserType.MASTER) {
                        val ivSoundAnim =
                            requireView().findViewById<ImageView>(R.id.ivSoundAnim)
                        (ivSoundAnim.background as? AnimationDrawable)?.run {
                            if (seatInfo.isTalking) {
                                ivSoundAnim.visibility = View.VISIBLE
                                start()
                            } else {
                                stop()
                                ivSoundAnim.visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        seatAdapter.notifyItemChanged(seatInfo.seatPosition - 1)
                    }
                }
            }
        }

        // Only AUDIO mode sets a strategy: on seat gives NORMAL and off seat gives CLOSE. Any
        // other mode returns null.
        override fun onMakePublishStrategy(isOnSeat: Boolean): ZegoLiveStreamStrategyStatus? {
            val status = if (provider.liveManager.liveMode == LiveMode.AUDIO) {
                if (isOnSeat) ZegoLiveStreamStrategyStatus.NORMAL else ZegoLiveStreamStrategyStatus.CLOSE
            } else null
            LiveLogger.log(
                "onMakePublishStrategy isOnSeat = $isOnSeat",
                "RoomSeatFragment", LiveLogLevel.DEBUG
            )
            return status
        }

        // Same AUDIO-only rule as publishing, except that off seat gives CUSTOM instead of CLOSE.
        override fun onMakePlayStrategy(isOnSeat: Boolean): ZegoLiveStreamStrategyStatus? {
            val status = if (provider.liveManager.liveMode == LiveMode.AUDIO) {
                if (isOnSeat) ZegoLiveStreamStrategyStatus.NORMAL else ZegoLiveStreamStrategyStatus.CUSTOM
            } else null
            LiveLogger.log("onMakePlayStrategy isOnSeat = $isOnSeat", "RoomSeatFragment", LiveLogLevel.DEBUG)
            return status
        }
    }
}
