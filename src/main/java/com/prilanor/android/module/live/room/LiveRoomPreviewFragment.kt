/*
 * Shows the live room's video preview and keeps the shared music player in step with camera props.
 * In onSetupView the fragment registers itself as a message handler and adds a room status
 * callback, a client/live mode listener and, when a camera provider exists, a prop listener;
 * onPerformExit removes the same four. Room status events pick play and publish strategies, track
 * the stream's size to resize the preview surface, and bind the surface to the video manager once
 * a first frame arrives. Prop events add a prop's music to the current playlist and later remove
 * it, saving and restoring the player's play mode.
 */
package com.prilanor.android.module.live.room

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.core.camera.callback.MakeupListener
import com.prilanor.android.track.InRoomLauncher
import com.prilanor.android.common.mic.CurrentUserHolder
import com.prilanor.android.common.mic.RoomStatusCallback
import com.prilanor.android.module.micchat.room.LiveModeListener as LiveAnimListener
import com.prilanor.android.module.micchat.room.debug.LiveLogger
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.common.constant.LiveClientMode
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgLiveSceneChange
import com.prilanor.android.view.core.container.AspectRatio
import com.prilanor.android.view.core.container.SurfaceContainer
import com.zego.chatroom.constants.ZegoLiveStreamStrategyStatus
import com.zego.chatroom.entity.ZegoChatroomUser
import com.zego.chatroom.manager.entity.ResultCode
import com.zego.chatroom.manager.musicplay.ZegoMusicPlayer
import com.zego.chatroom.manager.musicplay.ZegoMusicResource
import com.zego.chatroom.manager.room.ZegoUserLiveQuality
import com.prilanor.android.camera.provider.findCameraProvider

/**
 * 直播间预览
 */
class LiveRoomPreviewFragment : LocalPagerStaticBase(), LiveRoomMsgManager.MessageListener {

    private val logTag = "LiveRoomPreviewFragment"

    /**
     * Every other lazy collaborator is reached through this provider, so none may be touched
     * before the component can be found.
     */
    private val liveProvider: LiveProviderFragment by lazy {
        findComponentByType(LiveProviderFragment::class.java, true)
    }

    /**
     * Evaluated once: if the provider is not connected at first access, this stays null for the
     * fragment's life and the prop listener is never added or removed.
     */
    private val cameraProvider by lazy {
        if (liveProvider.isLiveConnected) findCameraProvider() else null
    }

    private val seatManager by lazy {
        liveProvider.getSeatManager()
    }

    private val liveManager by lazy {
        liveProvider.getLiveManager()
    }

    private val musicPlayer: ZegoMusicPlayer by lazy {
        liveProvider.musicPlayer
    }

    /**
     * Remembers the prop track that was added to the playlist; restoreMusicPlayMode finds and
     * removes it again by its url.
     */
    var musicResource: ZegoMusicResource? = null


    /**
     * -1 means no play mode is saved; onPropSet stores the player's mode here before forcing its
     * own, and restoreMusicPlayMode puts it back and clears it.
     */
    private var savedPlayMode: Int = -1

    /**
     * Height divided by width, set by updateVideoRatio; it stays 0 until the first usable quality
     * report, which selects the 16:9 branch of updatePreviewLayout.
     */
    var videoAspectRatio = 0f
    var videoWidth = 0
    var videoHeight = 0

    override fun bindLayout(): Int {
        return R.layout.frag_live_room_preview
    }

    /**
     * Only scene changes matter: scene "app" selects the full-screen layout. The result is false
     * for every message.
     */
    override fun handle(msg: MsgBase): Boolean {

        if (msg is MsgLiveSceneChange) {
            updatePreviewLayout(msg.scene == "app")
        }
        return false
    }

    /**
     * Full screen for phone live or a portrait stream (1280 high by 720 wide gives 1.78 > 1);
     * otherwise a 16:9 band 90dp from the top, e.g. a 1080 px wide screen gives 1080 / 16 * 9 =
     * 607.5, truncated to 607 px.
     */
    fun updatePreviewLayout(isPhoneLive: Boolean) {

        val param = requireView().findViewById<SurfaceContainer>(R.id.texturePreview).layoutParams as FrameLayout.LayoutParams

        if (isPhoneLive) {
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            param.height = ViewGroup.LayoutParams.MATCH_PARENT

            param.topMargin = 0
        }
        else if (videoAspectRatio > 1){
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            param.height = ViewGroup.LayoutParams.MATCH_PARENT

            param.topMargin = 0
        }
        else {
            val previewHeight: Int =
                    (ScreenUtils.getScreenSize(appContext).width.toFloat() / 16 * 9).toInt()
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            param.height = previewHeight

            param.topMargin = DensityUtils.dpToPx(appContext, 90f)
        }

        // Assigning layoutParams back makes the view request a new layout; changing the fields
        // alone would not.
        requireView().findViewById<SurfaceContainer>(R.id.texturePreview).layoutParams = param

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)

        // The handler key is the same class name used by registerMsgHandler in onSetupView.
        liveProvider.getRoomMsgManager().handlers.remove(LiveRoomPreviewFragment::class.java.name)
        liveProvider.unbindRoomStatusCallback(roomStatusCallback)
        liveProvider.operateCallbacks.remove(clientModeListener)

        cameraProvider?.removeControllerCallback(propListener)

        // Pairs with onEnterRoom in onLoginEventOccur, which runs under the same not-connected
        // condition.
        if (!liveProvider.isLiveConnected) {
            InRoomLauncher.onExitRoom(this, liveProvider.infoData)
        }

    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        liveProvider.registerMsgHandler(LiveRoomPreviewFragment::class.java.name, this@LiveRoomPreviewFragment)

        liveProvider.addRoomStatusCallback(roomStatusCallback)

        // The lazy listener is a single instance, so this check keeps a repeated onSetupView from
        // adding it twice.
        if (!liveProvider.operateCallbacks.contains(clientModeListener)) {
            liveProvider.operateCallbacks.add(clientModeListener)
        }

        cameraProvider?.addControllerCallback(propListener)

    }

    private val clientModeListener by lazy {
        object: LiveAnimListener {
            override fun onClientModeChanged(mode: LiveClientMode) {
                // While connected, switching to the PC client or to audio mode invalidates the
                // camera provider and resets its callbacks.
                if (!liveProvider.isLiveConnected) return

                if (mode == LiveClientMode.PC) {
                    cameraProvider?.invalidate()
                    cameraProvider?.notifyCallbacksReset()
                }
            }

            override fun onLiveModeChanged(mode: LiveMode) {
                if (!liveProvider.isLiveConnected) return

                if (mode == LiveMode.AUDIO) {
                    cameraProvider?.invalidate()
                    cameraProvider?.notifyCallbacksReset()
                }
            }

        }
    }

    /**
     * onPropSet has no connection check of its own, but the listener is only registered when
     * cameraProvider exists, which needs a connection at first access.
     */
    private val propListener by lazy {
        object: MakeupListener {
            override fun onInvalidateProp() {
                if (!liveProvider.isLiveConnected) return
                restoreMusicPlayMode(this@LiveRoomPreviewFragment)
            }

            override fun onReset() {
                if (!liveProvider.isLiveConnected) return
                restoreMusicPlayMode(this@LiveRoomPreviewFragment)
            }

            override fun onPropSet(entity: PropItemEntity?, isApply: Boolean, isReset: Boolean) {

                // A prop without a music url leaves whatever is playing untouched.
                if (entity!!.musicInfo?.url.isNullOrEmpty()) return

                // Removing the previous prop track first also restores its saved mode, so the mode
                // captured below is the player's own one and not 2.
                restoreMusicPlayMode(this@LiveRoomPreviewFragment)
                musicResource = ZegoMusicResource(entity.musicInfo?.url ?: "", entity.musicInfo?.name ?: "PropMusic")

                musicPlayer.addMusicsToCurrentPlaylist(musicResource)

                // The index is looked up after adding, not assumed to be the last slot.
                val index = musicPlayer.findMusicIndexByUrl(entity.musicInfo?.url)

                // Saving must happen before the overwrite, or restoreMusicPlayMode would put back
                // 2.
                savedPlayMode = musicPlayer.playMode
                musicPlayer.playMode = 2

                musicPlayer.playMusicFromIndex(index)
            }

        }
    }

    private val roomStatusCallback by lazy {
        object: RoomStatusCallback {
            override fun onAutoReconnectStop(errorCode: Int) {
                // The loading indicator is only touched while the fragment is visible.
                if (!isVisibleToUser) return
                hideLoading()
            }

            override fun onLiveCustomQualityUpdate(
                user: ZegoChatroomUser?,
                videoQuality: ZegoUserLiveQuality?
            ) {
                updateVideoRatio(this@LiveRoomPreviewFragment, videoQuality)
            }

            override fun onLiveQualityUpdate(
                user: ZegoChatroomUser?,
                videoQuality: ZegoUserLiveQuality?
            ) {
                updateVideoRatio(this@LiveRoomPreviewFragment, videoQuality)
            }

            override fun onLiveStatusUpdate(user: ZegoChatroomUser?, status: Int) {
                if (!isVisibleToUser || user == null) {
                    return
                }

                // Seat state is only updated when visible and when a seat exists for the user.
                seatManager.findSeatInfo(user)?.liveState = status
            }

            override fun onLoginEventOccur(
                resultType: Int,
                status: Int,
                resultCode: ResultCode?
            ) {
                if (!isVisibleToUser) return

                // Only this exact combination with a successful result goes on; any other login
                // event is ignored.
                if (resultType == 1 && status == 2 && resultCode != null && resultCode.isSuccess) {

                    hideLoading()

                    if (!liveProvider.isLiveConnected) {
                        InRoomLauncher.onEnterRoom(this@LiveRoomPreviewFragment, liveProvider.infoData)
                    }

                    // When connected and not yet seated, the user joins seat 0 and the join
                    // callback posts AVChatRoom_getMic.
                    if (liveProvider.isLiveConnected && !seatManager.isOnSeat()) {
                        // 上座
                        seatManager.joinSeat(0) {
                            it.isSuccess
                            postEvent("AVChatRoom_getMic")
                        }
                    }

                    hideLoading()
                }
            }

            override fun onMakePlayStrategy(onSeat: Boolean): ZegoLiveStreamStrategyStatus? {
                // VIDEO mode: seated and connected on the APP client gives CLOSE, every other
                // video case gives CUSTOM; other modes give null. The seated branch returns
                // directly, so only off-seat and non-video results are logged.
                val ret = when(liveManager.liveMode) {
                    LiveMode.VIDEO -> {
                        if (onSeat) {
                            return if (liveProvider.isLiveConnected) {
                                if (liveManager.clientMode == LiveClientMode.APP) {
                                    ZegoLiveStreamStrategyStatus.CLOSE
                                } else {
                                    ZegoLiveStreamStrategyStatus.CUSTOM
                                }
                            }
                            else ZegoLiveStreamStrategyStatus.CUSTOM
                        } else {
                            ZegoLiveStreamStrategyStatus.CUSTOM
                        }
                    }
                    else -> null
                }

                LiveLogger.log("onMakePlayStrategy isOnSeat = $onSeat result = $ret", logTag, LiveLogLevel.DEBUG)

                return ret
            }

            override fun onMakePublishStrategy(onSeat: Boolean): ZegoLiveStreamStrategyStatus? {
                // VIDEO mode: only seated, connected and on the APP client gives CUSTOM; every
                // other video case gives CLOSE; other modes give null. The whole video branch
                // returns directly, so only the non-video result is logged.
                val ret = when(liveManager.liveMode) {
                    LiveMode.VIDEO -> {
                        return if (onSeat) {
                            if (liveProvider.isLiveConnected) {
                                when(liveManager.clientMode) {
                                    LiveClientMode.PC -> ZegoLiveStreamStrategyStatus.CLOSE
                                    LiveClientMode.APP -> ZegoLiveStreamStrategyStatus.CUSTOM
                                    else -> ZegoLiveStreamStrategyStatus.CLOSE
                                }
                            } else {
                                ZegoLiveStreamStrategyStatus.CLOSE
                            }
                        } else {
                            ZegoLiveStreamStrategyStatus.CLOSE
                        }
                    }
                    else -> null
                }

                LiveLogger.log("onMakePublishStrategy isOnSeat = $onSeat result = $ret", logTag, LiveLogLevel.DEBUG)

                return ret
            }

            override fun onUserGetFirstFrame(user: ZegoChatroomUser?) {
                user ?: return
                if (!liveProvider.isLiveConnected) return

                // On the APP client only the current user's own stream is bound to the surface; on
                // other clients whichever user sent the frame is bound.
                if (liveManager.clientMode == LiveClientMode.APP) {
                    if (user == CurrentUserHolder.currentUser) {
                        startPreview(this@LiveRoomPreviewFragment, CurrentUserHolder.currentUser)
                    }
                } else {
                    startPreview(this@LiveRoomPreviewFragment, user)
                }

                liveProvider.hidePreview(false)
            }

            override fun onUserGetRenderVideoFirstFrame(user: ZegoChatroomUser?) {
                user ?: return
                // The opposite of onUserGetFirstFrame: it acts only while not connected, and binds
                // the surface only for the mixed stream user.
                if (liveProvider.isLiveConnected) return

                if (user == ZegoChatroomUser.FAKE_MIX_USER) {
                    startPreview(this@LiveRoomPreviewFragment, user)
                }

                liveProvider.hidePreview(false)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        private fun updateVideoRatio(fragment: LiveRoomPreviewFragment, videoQuality: ZegoUserLiveQuality?) {
            val width = videoQuality?.mWidth ?: 0
            val height = videoQuality?.mHeight ?: 0
            // Both sizes must be non-zero and both must differ from the stored ones: after
            // 720x1280, a report of 1080x1920 is taken (ratio 1920 / 1080 = 1.78), but 720x1920 is
            // skipped because the width matches.
            if (width != 0 && height != 0 && width != fragment.videoWidth && height != fragment.videoHeight) {
                fragment.videoWidth = width
                fragment.videoHeight = height
                // 更新视频比例
                if (width > 0 && height > 0) {
                    fragment.videoAspectRatio = height.toFloat() / width
                    // The layout mode comes from the room info scene, not from the last
                    // scene-change message.
                    fragment.updatePreviewLayout(fragment.liveProvider.infoData.scene == "app")
                }
            }
        }

        /**
         * Stops playback only if the prop track is the one playing, then removes it. musicResource
         * is kept, so later calls look up its url, get -1 and skip removal, and the mode is only
         * restored while one is saved.
         */
        private fun restoreMusicPlayMode(fragment: LiveRoomPreviewFragment) {
            if (fragment.musicResource != null) {
                val index = fragment.musicPlayer.findMusicIndexByUrl(fragment.musicResource?.url)
                if (index != -1) {
                    if (fragment.musicPlayer.currentIndex == index) {
                        fragment.musicPlayer.stop()
                    }
                    fragment.musicPlayer.removeMusicByUrl(fragment.musicResource?.url)
                }
                if (fragment.savedPlayMode != -1) {
                    fragment.musicPlayer.playMode = fragment.savedPlayMode
                    fragment.savedPlayMode = -1
                }
            }
        }

        private fun startPreview(fragment: LiveRoomPreviewFragment, user: ZegoChatroomUser) {
            // 开始预览

            if (fragment.liveProvider.isLiveConnected && fragment.liveProvider.getLiveManager().clientMode == LiveClientMode.APP) {
                val videoManager = fragment.liveProvider.getVideoManager()
                LiveLogger.log("enableBeautifying enable = true", "LiveVideoManager", LiveLogLevel.DEBUG)
                videoManager.getChatroom().enableBeautifying(true)
                fragment.requireView().findViewById<SurfaceContainer>(R.id.texturePreview).setWrapperType(
                    2
                )
                fragment.requireView().findViewById<SurfaceContainer>(R.id.texturePreview).setRatio(
                    AspectRatio.Ratio_9x16.ratio
                )
                fragment.liveProvider.getVideoManager().setPreviewView(fragment.requireView().findViewById<SurfaceContainer>(R.id.texturePreview),
                    user.toZegoUser())
            } else {
                fragment.liveProvider.getVideoManager().setPreviewView(
                    fragment.requireView().findViewById<SurfaceContainer>(R.id.texturePreview).sourceView,
                    user.toZegoUser()
                )
            }

        }
    }
}
