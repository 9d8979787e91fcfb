/*
 * Collects live-room and IM diagnostics into one shared LiveDebugInfo object and writes event
 * traces through LiveLogger. During setup it registers a room-status callback on the enclosing
 * LiveProviderFragment and an IM handler, and it removes both on exit. Room quality events update
 * the bitrate fields and then trigger a full refresh. The refresh reads engine, stream and seat
 * state and pushes the object to every registered DebugInfoCallback. The IM listener methods only
 * set connection or login labels, or log messages.
 */
package com.prilanor.android.module.micchat.room.debug

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.constant.LiveClientMode
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.im.IMAuthInfo
import com.prilanor.android.im.IMMessage
import com.prilanor.android.im.IMSysMessage
import com.prilanor.android.im.IMTextMessage
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel
import com.zego.chatroom.entity.ZegoChatroomSeat
import com.zego.chatroom.entity.ZegoChatroomUser
import com.zego.chatroom.manager.entity.ResultCode
import com.zego.chatroom.manager.room.ZegoUserLiveQuality
import com.prilanor.android.im.ImMessageListener
import com.prilanor.android.im.ImStatusListener
import com.prilanor.android.im.ImUserManager
import com.prilanor.android.common.mic.CurrentUserHolder
import com.prilanor.android.common.mic.RoomStatusCallback
import com.prilanor.android.module.micchat.room.debug.LiveLogger
import java.util.ArrayList
import java.util.HashMap

class LiveDebugProvider : LocalPagerStaticBase(), ImStatusListener, ImMessageListener {

    /**
     * Resolved on first use, which is in onSetup. It is the IM manager whose handlers map holds
     * this provider's handler between setup and exit.
     */
    private val imManager by lazy { ImUserManager.getInstance(appContext) }
    private val logTag = "LiveDebugPager"
    /**
     * Searches for the enclosing LiveProviderFragment. The !! throws if none is found, so the
     * first access (onSetup registering liveCallback) fails fast instead of leaving a null
     * reference for the later room and seat reads.
     */
    private val providerFragment by lazy {
        findComponentByType(LiveProviderFragment::class.java, true)!!
    }
    /**
     * Depends on providerFragment, so it resolves only after the fragment lookup succeeds. It is
     * the engine object that updateDebugInfo reads bitrates, resolutions, camera, microphone and
     * beauty settings from.
     */
    private val liveRoom by lazy {
        providerFragment.liveManager.roomManager.zegoLiveRoom
    }
    /**
     * Holds, per user, the time of the last logged quality event. It throttles logging to one line
     * every 3 seconds per user, and both quality callbacks share it.
     */
    private val userVideoQualityTimes = HashMap<ZegoChatroomUser, Long>()
    /**
     * Holds, per user, the time of the last logged sound-level event. The same 3-second rule
     * applies, kept apart from the quality timestamps.
     */
    private val userSoundLevelTimes = HashMap<ZegoChatroomUser, Long>()
    /**
     * Listeners that receive debugInfo at the end of each updateDebugInfo pass. onPerformExit
     * clears the list, so listeners must register again after a new setup.
     */
    val debugInfoCallbacks = ArrayList<DebugInfoCallback>()
    /**
     * The single mutable snapshot shared with every callback. It is updated in place, never
     * replaced.
     */
    val debugInfo = LiveDebugInfo()

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    /**
     * Nullable because the system-service cast allows null. When it is null, updateDebugInfo skips
     * the memory fields and they keep their earlier values.
     */
    private val activityManager by lazy {
        theActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    }


    /**
     * Code 0 stores the connected label. Any other code stores the disconnected label, with no
     * retry here.
     */
    override fun onConnect(code: Int, msg: String?) {
        LiveLogger.log("onConnect code = $code , msg = $msg", logTag, LiveLogLevel.DEBUG)
        if (code == 0) {
            debugInfo.imConnectStatus = "已连接"
        } else {
            debugInfo.imConnectStatus = "未连接"
        }
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        // Uses the same handler key that onSetup registered, so IM events stop reaching this
        // provider after exit.
        imManager.handlers.remove(handler)
        providerFragment.unbindRoomStatusCallback(liveCallback)
        userVideoQualityTimes.clear()
        userSoundLevelTimes.clear()
        debugInfoCallbacks.clear()
        // Empties LiveLogger's shared log list, so traces from this room do not carry over to the
        // next setup.
        LiveLogger.logs.clear()
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        super.onSetup(savedInstanceState)
        providerFragment.addRoomStatusCallback(liveCallback)
        imManager.handlers.put(handler, imManager.ImHandler(this, this, null))
        // Fills debugInfo once at setup, so listeners have data before the first quality event
        // arrives.
        updateDebugInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives room events from the provider fragment. Most methods only log. The quality
     * callbacks also feed updateQualityInfo, and onLoginEventOccur sets the engine login label.
     */
    private val liveCallback = object : RoomStatusCallback {

        override fun onAVEngineStop() {
            LiveLogger.log("onAVEngineStop", logTag, LiveLogLevel.DEBUG)
        }

        override fun onAutoReconnectStop(stopReason: Int) {
            LiveLogger.log("onAutoReconnectStop stopReason = $stopReason", logTag, LiveLogLevel.DEBUG)
        }

        override fun onLiveCustomQualityUpdate(user: ZegoChatroomUser?, quality: ZegoUserLiveQuality?) {
            if (user != null && quality != null) {
                val currentTimeMillis = System.currentTimeMillis()
                // A missing entry counts as time 0, so a user's first event always logs. Example:
                // logged at 10000 ms, then an event at 12000 gives 2000, not logged. An event at
                // 13001 gives 3001 and is logged, and the stored time moves to 13001.
                val update = currentTimeMillis - (userVideoQualityTimes[user] ?: 0L) > 3000L
                if (update) {
                    LiveLogger.log("onLiveCustomQualityUpdate user = $user , quality = $quality", logTag, LiveLogLevel.DEBUG)
                    userVideoQualityTimes[user] = currentTimeMillis
                }
                // Runs on every event, even when logging is throttled, so the bitrate fields stay
                // current while the log stays sparse.
                updateQualityInfo(this@LiveDebugProvider, user, quality)
            }
        }

        override fun onLiveExtraInfoUpdate(user: ZegoChatroomUser?, info: String?) {
            LiveLogger.log("onLiveExtraInfoUpdate user = $user , data = $info", logTag, LiveLogLevel.DEBUG)
        }

        // Same flow as the custom-quality callback and the same timestamp map. An event from
        // either callback therefore resets the throttle for that user in both.
        override fun onLiveQualityUpdate(user: ZegoChatroomUser?, quality: ZegoUserLiveQuality?) {
            if (user != null && quality != null) {
                val currentTimeMillis = System.currentTimeMillis()
                val update = currentTimeMillis - (userVideoQualityTimes[user] ?: 0L) > 3000L
                if (update) {
                    LiveLogger.log("onLiveQualityUpdate user = $user , quality = $quality", logTag, LiveLogLevel.DEBUG)
                    userVideoQualityTimes[user] = currentTimeMillis
                }
                updateQualityInfo(this@LiveDebugProvider, user, quality)
            }

        }

        override fun onLiveStatusUpdate(user: ZegoChatroomUser?, status: Int) {
            LiveLogger.log("onLiveStatusUpdate user = $user , liveStatus = $status", logTag, LiveLogLevel.DEBUG)
        }

        override fun onLoginEventOccur(event: Int, status: Int, result: ResultCode?) {
            LiveLogger.log("onLoginEventOccur event = $event , status = $status , result = $result", logTag, LiveLogLevel.DEBUG)
            // Only the combination event 1, status 2 and a successful result counts as logged in.
            // Any other combination stores the result message instead, or an empty string when the
            // result is null.
            if (event == 1 && status == 2 && result?.isSuccess == true) {
                debugInfo.zegoLoginStatus = "已登录"
            } else {
                debugInfo.zegoLoginStatus = result?.msg ?: ""
            }
        }

        override fun onSeatClose(fromUser: ZegoChatroomUser?, isClose: Boolean, index: Int) {
            LiveLogger.log("onSeatClose fromUser = $fromUser , isClose = $isClose , index = $index", logTag, LiveLogLevel.DEBUG)
        }

        override fun onSeatMute(fromUser: ZegoChatroomUser?, isMute: Boolean, index: Int) {
            LiveLogger.log("onSeatMute fromUser = $fromUser , isMute = $isMute , index = $index", logTag, LiveLogLevel.DEBUG)
        }

        override fun onSeatsUpdate(seats: List<ZegoChatroomSeat>?) {
            LiveLogger.log("onSeatsUpdate seats = $seats", logTag, LiveLogLevel.DEBUG)

        }

        override fun onSoundLevelUpdate(user: ZegoChatroomUser?, soundLevel: Float) {
            if (user != null) {
                val currentTimeMillis = System.currentTimeMillis()
                // Same 3-second throttle as the quality callbacks, but with a separate map. No
                // debug fields change here, only logging.
                val update = currentTimeMillis - (userSoundLevelTimes[user] ?: 0L) > 3000L
                if (update) {
                    LiveLogger.log("onSoundLevelUpdate user = $user , soundLevel = $soundLevel", logTag, LiveLogLevel.DEBUG)
                    userSoundLevelTimes[user] = currentTimeMillis
                }
            }

        }

        override fun onUserChangeSeat(user: ZegoChatroomUser?, fromIndex: Int, toIndex: Int) {
            LiveLogger.log("onUserChangeSeat user = $user , fromIndex = $fromIndex", logTag, LiveLogLevel.DEBUG)
        }

        override fun onUserGetAudioFirstFrame(user: ZegoChatroomUser?) {
            LiveLogger.log("onUserGetAudioFirstFrame user = $user", logTag, LiveLogLevel.DEBUG)
        }

        override fun onUserGetFirstFrame(user: ZegoChatroomUser?) {
            LiveLogger.log("onUserGetFirstFrame user = $user", logTag, LiveLogLevel.DEBUG)
        }

        override fun onUserGetRenderVideoFirstFrame(user: ZegoChatroomUser?) {
            LiveLogger.log("onUserGetRenderVideoFirstFrame user = $user", logTag, LiveLogLevel.DEBUG)
        }

        override fun onUserKickOut(fromUser: ZegoChatroomUser?, toUser: ZegoChatroomUser?, kickType: Int) {
            LiveLogger.log("onUserKickOut fromUser = $fromUser , toUser = $toUser", logTag, LiveLogLevel.DEBUG)
        }

        override fun onUserLeaveSeat(user: ZegoChatroomUser?, index: Int) {
            LiveLogger.log("onUserLeaveSeat user = $user , index = $index", logTag, LiveLogLevel.DEBUG)
        }

        override fun onUserPickUp(fromUser: ZegoChatroomUser?, toUser: ZegoChatroomUser?, index: Int) {
            LiveLogger.log("onUserPickUp fromUser = $fromUser , toUser = $toUser , index = $index", logTag, LiveLogLevel.DEBUG)
        }

        override fun onUserTakeSeat(user: ZegoChatroomUser?, index: Int) {
            LiveLogger.log("onUserTakeSeat user = $user , index = $index", logTag, LiveLogLevel.DEBUG)
        }
    }


    /**
     * Takes the provider explicitly rather than using the receiver, because it is called from
     * inside the anonymous callback object.
     */
    private fun updateQualityInfo(provider: LiveDebugProvider, user: ZegoChatroomUser?, quality: ZegoUserLiveQuality) {
        // 播放质量
        val seatSize = provider.providerFragment.seatManager.seats.count {
            !it.micUser?.userID.isNullOrEmpty()
        }
        // With one or no occupied seat, there is no remote stream to play. Play quality is zeroed
        // first, so a report about the current user alone leaves the play fields at 0.
        if (seatSize <= 1) {
            provider.debugInfo.audioPlayQuality = 0F
            provider.debugInfo.videoPlayQuality = 0F
        }
        // 推流质量
        if (user == CurrentUserHolder.currentUser) {
            provider.debugInfo.audioPublishQuality = quality.mAudioKbps.toFloat()
            provider.debugInfo.videoPublishQuality = quality.mVideoKbps.toFloat()
        } else {
            provider.debugInfo.audioPlayQuality = quality.mAudioKbps.toFloat()
            provider.debugInfo.videoPlayQuality = quality.mVideoKbps.toFloat()
        }
        provider.updateDebugInfo()
    }

    /**
     * Rebuilds every field from the live engine and the fragment state, then notifies listeners.
     * Fields not written here, such as the login labels and memory figures, keep their last
     * values.
     */
    fun updateDebugInfo() {
        debugInfo.apply {
            // 推流质量
            videoPublishBitrate = liveRoom.videoBitrate / 1024
            audioPublishBitrate = liveRoom.audioBitrate / 1024
            videoPublishResolutionWidth = liveRoom.videoPublishResolutionWidth
            videoPublishResolutionHeight = liveRoom.videoPublishResolutionHeight
            // Audio-only rooms have no publish URL. Otherwise the APP client mode picks the app
            // stream push URL, and any other mode picks the PC stream.
            publishRTMP = if (providerFragment.liveManager.liveMode == LiveMode.AUDIO) {
                ""
            } else if (providerFragment.liveManager.clientMode == LiveClientMode.APP) {
                providerFragment.infoData.appStreamInfo.pushUrl
            } else {
                providerFragment.infoData.pcStreamInfo.pushUrl
            }
            publishStrategy = ""
            // 播放质量
            videoPlayBitrate = liveRoom.videoBitrate / 1024
            audioPlayBitrate = liveRoom.audioBitrate / 1024
            videoPlayResolutionWidth = liveRoom.videoPlayEncodeResolutionWidth
            videoPlayResolutionHeight = liveRoom.videoPlayEncodeResolutionHeight
            // Unlike the publish URL, this ignores live mode, so audio rooms still get a play URL
            // chosen by client mode.
            playRTMP = if (providerFragment.liveManager.clientMode == LiveClientMode.APP) {
                providerFragment.infoData.appStreamInfo.rtmpUrl
            } else {
                providerFragment.infoData.pcStreamInfo.rtmpUrl
            }
            playStrategy = ""
            // 推流状态
            isOpenCamera = liveRoom.isOpenCamera
            isOpenForeCamera = liveRoom.isOpenForeCamera
            isOpenBackCamera = liveRoom.isOpenBackCamera
            isOpenMicrophone = liveRoom.isOpenMicrophone
            isMute = liveRoom.isMute
            // 网络
            netQuality = ""
            // 美颜
            isOpenBeautifying = liveRoom.isOpenBeautifying
            polishLevel = liveRoom.polishLevel
            skinWhitenLevel = liveRoom.skinWhitenLevel
            sharpenLevel = liveRoom.sharpenLevel
            // 直播状态
            liveMode = providerFragment.liveManager.liveMode
            clientMode = providerFragment.liveManager.clientMode
            userId = CurrentUserHolder.currentUser.userID
            // The checks run in order: a connected live session marks the host, then the
            // room-manager flag marks an admin, and anyone else is audience.
            userType = if (providerFragment.isLiveConnected) {
                "房主"
            } else if (providerFragment.infoData.isIsRoomManager) {
                "管理员"
            } else {
                "观众"
            }
            isInSeat = providerFragment.seatManager.isUserInSeat(CurrentUserHolder.currentUser.userID)
            // 分发数据
            debugInfoCallbacks.forEach {
                it.onDebugInfoUpdate(this)
            }
            activityManager?.let {
                it.memoryClass
                val maxMemory = Runtime.getRuntime().maxMemory() * 1.0
                val totalMemory = Runtime.getRuntime().totalMemory() * 1.0
                val freeMemory = Runtime.getRuntime().freeMemory() * 1.0
                // Converts bytes to megabytes. For example, 268435456 bytes becomes 256.0.
                this@LiveDebugProvider.debugInfo.maxMemory = (maxMemory / (1024 * 1024)).toFloat()
                this@LiveDebugProvider.debugInfo.totalMemory = (totalMemory / (1024 * 1024)).toFloat()
                this@LiveDebugProvider.debugInfo.freeMemory = (freeMemory / (1024 * 1024)).toFloat()
            }
        }
    }


    override fun onLoginStateChanged(forceOffline: Boolean, sigExpired: Boolean) {
        LiveLogger.log("onLogChanged forceOffline = $forceOffline , sigExpired = $sigExpired", logTag, LiveLogLevel.DEBUG)
    }

    /**
     * Code 0 stores the logged-in label, and any other code stores the not-logged-in label. The
     * message text is only logged.
     */
    override fun onLoginResult(authInfo: IMAuthInfo?, code: Int, msg: String) {
        LiveLogger.log("onLogin authInfo = $authInfo , code = $code , msg = $msg", logTag, LiveLogLevel.DEBUG)
        if (code == 0) {
            debugInfo.imLoginStatus = "已登录"
        } else {
            debugInfo.imLoginStatus = "未登录"
        }
    }

    /**
     * This and the message callbacks below only add to the message log. They leave debugInfo
     * unchanged.
     */
    override fun onMemberCount(groupId: String, count: Long) {
        LiveLogger.logMessage("onMemberCountUpdate IM在线人数变化${count})")
    }

    override fun onMessage(msg: IMMessage<out IMMessage<*>>) {
        LiveLogger.logMessage("onMsgUpdate 发送消息 $msg")
    }

    override fun onTextMessage(msg: IMTextMessage) {
        LiveLogger.logMessage("onReceivedMsg 收到普通消息 $msg")
    }

    override fun onTextSent(msg: IMTextMessage, code: Int, error: String) {
        LiveLogger.logMessage("onReceivedNotice 发送消息 $msg")
    }

    override fun onSysMessage(msg: IMSysMessage) {
        LiveLogger.logMessage("onReceivedNotice 收到系统消息 $msg")
    }
}
