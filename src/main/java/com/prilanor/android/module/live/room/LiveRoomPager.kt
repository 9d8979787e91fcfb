/*
 * Runs a live room screen: it gets the room detail from the navigation argument or over HTTP, then
 * builds the room from child fragments that sit next to a LiveProviderFragment. That provider
 * supplies the room message manager, the live engine and the dialog animation listeners. After
 * setup, room messages come in through handle(). KEY_LIVE_DATA argument changes switch the screen
 * between the video and audio layouts. Network and app-focus broadcasts either refresh the room
 * detail or close the anchor's streaming strategies. The lock taken in onPreLoad is released only
 * when initModules commits its UI fragments, and onPerformExit undoes the handler, listener and
 * broadcast registrations made during setup.
 */
package com.prilanor.android.module.live.room

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.track.AnchorTracker
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.common.widget.FadeRecyclerViewWrapper
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.adapter.im.BaseMicChatIMHolder
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.entity.LiveActiveEvent
import com.prilanor.android.module.entity.MicMessageEntity
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.live.close.LiveClosedActivity
import com.prilanor.android.module.live.room.chat.LiveChatFragment
import com.prilanor.android.module.live.room.gift.LiveRoomGiftsFragment
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveAnimHelper
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.bottom.RoomBottomFragment
import com.prilanor.android.module.micchat.room.debug.LiveDebugControlDialog
import com.prilanor.android.module.micchat.room.debug.LiveDebugProvider
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgLiveCloseWithAlert
import com.prilanor.android.module.micchat.room.message.MsgLiveInfoChanged
import com.prilanor.android.module.micchat.room.message.MsgLiveMessageAlert
import com.prilanor.android.module.micchat.room.message.MsgLiveMessageToast
import com.prilanor.android.module.micchat.room.message.MsgLiveUserBlock
import com.prilanor.android.module.micchat.room.message.MsgLiveUserDeny
import com.prilanor.android.module.micchat.room.message.MsgLiveUserKick
import com.prilanor.android.module.micchat.room.seat.RoomSeatFragment
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.CommonAlertDialog
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils
import com.zego.chatroom.constants.ZegoLiveStreamStrategyStatus
import com.prilanor.android.module.live.room.UiExt
import kotlinx.android.synthetic.main.act_live_room.*
import app.ad.AdIdResolver as BuildChannel
import app.dialog.Arguments as ArgsSupport
import com.prilanor.android.module.live.room.ComponentHelper
import com.prilanor.android.image.ImageLoader
import com.prilanor.android.module.live.room.AlertDialogListener
import com.prilanor.android.module.live.http.FollowService as LiveHttpClient
import com.prilanor.android.common.mic.CurrentUserHolder as CurrentUser
import com.prilanor.android.module.live.room.ArgsBindingCallback
import com.prilanor.android.module.adapter.im.AudioChatAdapter
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.module.live.room.EndLiveCallback
import com.prilanor.android.module.live.room.RoomDetailCallback
import com.prilanor.android.module.live.room.RoomRefreshCallback
import com.prilanor.android.module.live.room.WifiWarningAction
import com.prilanor.android.module.live.room.adapter.RoomMessageAdapter
import com.prilanor.android.module.live.room.ScrollToBottomAction
import com.prilanor.android.module.micchat.room.DialogRequest
import com.prilanor.android.module.micchat.room.LiveDialogListener as LiveAnimListener
import com.prilanor.android.module.live.room.CloseConfirmDialogHelper
import com.prilanor.android.module.micchat.room.debug.LiveLogger
import com.prilanor.android.module.live.room.ActivityChecker
import com.prilanor.android.module.live.room.LiveTrackCallback
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.module.live.room.Tips
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * Acts as a listener in three roles: the provider's message manager calls handle(),
 * BroadcastManager calls onEvent(), and argument changes reach onArgumentChanged().
 */
class LiveRoomPager : LocalPagerBase(), LiveRoomMsgManager.MessageListener, BroadcastManager.EventListener,
    ArgsSupport.ArgumentListener {

    /**
     * Room id from the LIVE_ID navigation param; it is used for the detail request, the network
     * refresh, closing the live on the server, and as the "id" extra of the closed screen.
     */
    @Navigation.Params(value = "LIVE_ID")
    private var liveId = ""

    /**
     * When the caller passes the entity, onSetupView skips the network fetch; otherwise
     * onRoomDataLoaded fills it in. Until then isSelfAnchor returns false, because the userId
     * check fails on null.
     */
    @Navigation.Params(value = "entity")
    private var infoData: MicRoomDetailInfo? = null

    @Navigation.Params(value = "KEY_LIVE_GROUP_ID")
    private var groupChatId: String? = ""

    /**
     * Image shown in the ivFg cover by setCoverShown; a null value is loaded as an empty string.
     */
    @Navigation.Params(value = "COVER_URL")
    private var coverUrl: String? = ""

    /**
     * Resolved from Componentization when the pager is constructed; only its mic_live_banned
     * config text is read here.
     */
    @AutoWired
    @Transient
    private var configAPI: ConfigAPI = Componentization.get(ConfigAPI::class.java)

    @AutoWired
    @Transient
    private var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * Created on first use, with this pager passed in; it serves the room detail fetch, the
     * refresh after a network event and the close-live request.
     */
    val httpClient by lazy { LiveHttpClient(this) }
    private val glideLoader by lazy { ImageLoader.with(this) }
    private val debugControlDialog by lazy { LiveDebugControlDialog() }
    /**
     * Stays null until initModules runs, which happens only for a room that is not closed, so
     * every use below goes through a safe call.
     */
    private var liveProviderFragment: LiveProviderFragment? = null
    /**
     * Created only when the current user is the room's anchor; viewers never get a camera
     * provider.
     */
    private var cameraProvider: CameraProvider? = null

    /**
     * Last applied room type; onArgumentChanged rebuilds the layout only when an incoming value's
     * type differs from it.
     */
    private var liveType: String? = "video"

    override fun bindLayout(): Int {
        return R.layout.act_live_room
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // Listeners for app focus and network broadcasts are added before the room data is known;
        // onPerformExit removes them again.
        accountAPI.getAccount(this, null)

        BroadcastManager.getInstance(theActivity).addListener(BroadcastManager.Event.AppFocusChange, this)
        BroadcastManager.getInstance(theActivity).addListener(BroadcastManager.Event.Network, this)

        // A passed-in entity is used directly; without one, the detail is requested and handed to
        // RoomDetailCallback bound to this pager.
        if (infoData != null) {
            onRoomDataLoaded(infoData!!)
        } else {
            httpClient.getRoomDetail(liveId, RoomDetailCallback(this))
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // The isLivePlaying check keeps repeated visibility events from resuming the chatroom
        // module more than once after pauseLive.
        if (visible && !isLivePlaying) {
            resumeLive()
        }
    }

    /**
     * Returning false keeps the pager open while a dialog or posted action decides how to leave;
     * returning true lets the normal finish go ahead. The anchor branch always returns false. The
     * viewer branch returns true only when there is no provider or it has no chat group.
     */
    override fun onRequestFinish(backPressed: Boolean): Boolean {
        logcat.debug("onRequestFinish")

        super.onRequestFinish(backPressed)

        return if (isSelfAnchor()) {
            val id = infoData?.id
            if (id.isNullOrEmpty()) {
                // Without a room id there is nothing to end on the server, so the pager just
                // finishes, posted so it runs after this request returns.
                post { performFinish() }
            } else {
                val provider = liveProviderFragment
                // The floating choice is offered only when the provider exists, is not already
                // floating and has a chat group; otherwise the anchor gets the plain close-tips
                // dialog.
                if (provider != null && !provider.isFloating && provider.hasChatGroup()) {
                    CloseConfirmDialogHelper.show(
                        getPager(),
                        false,
                        "确认退出直播间吗",
                        "直接关闭",
                        "悬浮窗模式",
                        {
                            // The floating choice marks the provider as floating before finishing
                            // its parent. It also keeps the camera cache, which closeWithSummary
                            // later turns off again.
                            post {
                                liveProviderFragment?.let {
                                    it.isFloating = true
                                    it.parentComponent?.performFinish()
                                }
                                cameraProvider?.setKeepCache(true)
                            }
                        },
                        endListener = {
                            post {
                                // For the anchor, closing directly goes through endLive, so the
                                // live is closed on the server rather than only leaving the
                                // screen.
                                endLive()
                            }
                        }
                    )
                } else {
                    showCloseLiveTipsDialog(id)
                }
            }
            false
        } else {
            // Viewers have nothing to end on the server. Both dialog choices only finish, and
            // without a chat group the finish goes ahead right away.
            val provider = liveProviderFragment
            if (provider != null && provider.hasChatGroup()) {
                CloseConfirmDialogHelper.show(
                    getPager(),
                    false,
                    "确认退出直播间吗",
                    "直接关闭",
                    "悬浮窗模式",
                    {
                        post {
                            liveProviderFragment?.let {
                                it.isFloating = true
                                it.parentComponent?.performFinish()
                            }
                        }
                    },
                    endListener = {
                        post {
                            performFinish()
                        }
                    }
                )
                false
            } else {
                true
            }
        }
    }

    /**
     * Both the room's userId and its anchor name must be non-empty and equal the current user's id
     * and name. For example, a matching id with a different user name returns false, and a null
     * infoData returns false.
     */
    private fun isSelfAnchor(): Boolean {
        val user = CurrentUser.getUser()
        return !infoData?.userId.isNullOrEmpty()
                && !infoData?.userInfo?.name.isNullOrEmpty()
                && (user.userID == infoData?.userId) && (user.userName == infoData?.userInfo?.name)
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)

        // The numbers are handed to the base class unchanged; unlock() in initModules' second
        // fragment transaction releases this lock.
        requestFeatures(16)
        lock(800)

        // Turns on collection of the comment and share sensor events for this room, and adds the
        // live tracking callback.
        EventCollector.enable(
            true,
            SensorEntity.LiveComment::class.java,
            SensorEntity.LiveShare::class.java,
            SensorEntity.LiveShareResult::class.java
        )
        addCallback(LiveTrackCallback())
    }

    override fun onPagerFocusChanged(focused: Boolean, fromParent: Boolean) {
        super.onPagerFocusChanged(focused, fromParent)
        // The system bars are updated with the inverse of the focus flag each time pager focus
        // changes.
        ScreenUtils.updateSystemBars(window, focused.not());
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)

        // Removing the pager's message handler and its animation listener stops the provider,
        // which may outlive this pager when floating, from calling into a finished screen.
        liveProviderFragment?.roomMsgManager?.handlers?.remove(LiveRoomPager::class.java.name)
        liveProviderFragment?.animListeners?.remove(liveAnimCallback)

        if (liveProviderFragment?.isFloating == false) {
            "Beta" == BuildChannel.getChannel()
        }

        // Undoes the two addListener calls made in onSetupView.
        BroadcastManager.focusReceiver.listeners.remove(this)
        BroadcastManager.networkReceiver.listeners.remove(this)
    }

    override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        super.onLoginStateChanged(loginChanged, vipChanged, coinChanged)

        // Any login change closes the room; changes to VIP or coin state alone leave it open.
        if (loginChanged) {
            performFinish()
        }
    }

    /**
     * Returns true for close, kick, block, alert and toast messages, and false for deny,
     * info-changed and any other type; the boolean is reported back to the calling message
     * manager.
     */
    override fun handle(message: MsgBase): Boolean {
        when (message) {
            is MsgLiveCloseWithAlert -> {
                // Only the anchor sees the close alert as a toast. Every user is then sent to the
                // summary screen with the message's duration, diamond and user counts, plus the
                // room's avatar and cover.
                if (isSelfAnchor()) {
                    if (message.alert.isNotEmpty()) {
                        showToast(message.alert)
                    }
                }
                ComponentHelper.postOnUi(this, Runnable {
                    closeWithSummary(
                        message.msgLiveClose.duration,
                        message.msgLiveClose.diamond,
                        message.msgLiveClose.userCount,
                        infoData?.userInfo?.avatarUrl,
                        infoData?.imageUrl,
                        false
                    )
                })
                return true
            }
            is MsgLiveUserDeny -> {
                // Only the user named by toUserId gets the banned tip, whose text comes from
                // remote config.
                if (CurrentUser.isCurrentUser(message.toUserId)) {
                    ComponentHelper.postOnUi(this, Runnable {
                        UiExt.showTipDialog(this, configAPI.config.mic_live_banned)
                    })
                }

                return false
            }
            is MsgLiveInfoChanged -> {
                // Not posted to the UI like the other branches; updateBackground also stores the
                // new URL in infoData.
                updateBackground(message.backgroundUrl)
                return false
            }
            is MsgLiveUserKick -> {
                // Kick and block are handled the same way: the targeted user sees the alert as a
                // toast and the room finishes.
                if (CurrentUser.isCurrentUser(message.toUserId)) {
                    ComponentHelper.postOnUi(this, Runnable {
                        showToast(message.alert)
                        performFinish()
                    })
                }

                return true
            }
            is MsgLiveUserBlock -> {
                if (CurrentUser.isCurrentUser(message.toUserId)) {
                    ComponentHelper.postOnUi(this, Runnable {
                        showToast(message.alert)
                        performFinish()
                    })
                }

                return true
            }
            is MsgLiveMessageAlert -> {
                // Shown only to the targeted user and only for a non-empty alert; the single
                // button just dismisses the dialog.
                if (CurrentUser.isCurrentUser(message.toUserId)) {
                    if (message.alert.isNotEmpty()) {
                        UiExt.showAlertDialog(
                            this,
                            message.alertTitle,
                            message.alert,
                            null,
                            ComponentHelper.getString(this, R.string.mic_got_it),
                            { dialog: CommonAlertDialog -> dialog.dismiss() }
                        )
                    }
                }

                return true
            }
            is MsgLiveMessageToast -> {
                if (CurrentUser.isCurrentUser(message.toUserId)) {
                    if (message.alert.isNotEmpty()) {
                        showToast(message.alert)
                    }
                }

                return true
            }
        }

        return false
    }

    /**
     * Loads the background into ivBackground, with the default room background drawable passed for
     * both fallback slots. It then stores the URL in infoData, so later reads of backgroundUrl see
     * the newest value.
     */
    fun updateBackground(backgroundUrl: String?) {
        glideLoader.load(
            ivBackground,
            backgroundUrl,
            R.drawable.ic_mic_room_default_bg,
            R.drawable.ic_mic_room_default_bg
        )
        infoData?.backgroundUrl = backgroundUrl
    }

    @SuppressLint("MissingPermission")
    override fun onEvent(context: Context?, intent: Intent?, filter: BroadcastManager.Event?): Boolean {
        // Events are dropped while the context is null or the pager is unavailable; every path
        // returns false.
        if (context == null || !isAvailable()) {
            return false
        }

        when (filter) {
            BroadcastManager.Event.Network -> {
                val available = UiExt.isNetworkAvailable(context)
                // The toast appears only when offline and in the foreground. Every other case,
                // including going offline in the background, requests a fresh room detail through
                // RoomRefreshCallback.
                if (!available && ActivityChecker.isForeground(theActivity)) {
                    showToast(getAppString(R.string.mic_current_not_network))
                } else {
                    httpClient.getRoomDetail(liveId, RoomRefreshCallback(this))
                }

                LiveLogger.debug("网络是否可用 $available")
            }

            BroadcastManager.Event.AppFocusChange -> {
                // Focus changes matter only to the anchor. Coming to the foreground reapplies
                // liveConfig to the chatroom, while going to the background closes both the
                // publish and play strategies. Viewers' streams are untouched.
                if (isSelfAnchor()) {
                    if (ActivityChecker.isForeground(theActivity)) {
                        liveProviderFragment?.apply {
                            liveManager.apply {
                                chatroom().applyNewConfig(liveConfig)
                            }
                        }
                    } else {
                        liveProviderFragment?.apply {
                            liveManager.apply {
                                updatePublishStrategy(ZegoLiveStreamStrategyStatus.CLOSE)
                                updatePlayStrategy(ZegoLiveStreamStrategyStatus.CLOSE)
                            }
                        }
                    }
                }
            }
            else -> {}
        }

        return false
    }

    override fun onArgumentChanged(key: String?, value: Serializable?) {
        // Acts only on KEY_LIVE_DATA carrying a MicRoomDetailInfo whose type differs from
        // liveType. An update with the same type changes nothing here.
        if ("KEY_LIVE_DATA" == key && value is MicRoomDetailInfo) {
            if (liveType != value.type) {
                // 修改送礼器样式
                val giftFragment = theFragmentManager.findFragmentById(R.id.flGift)
                if (giftFragment is LiveRoomGiftsFragment) {
                    giftFragment.updateLayoutByLiveMode(value.liveType)
                }

                // 修改评论覆盖层adapter
                val chatFragment: Fragment? = theFragmentManager.findFragmentById(R.id.flAudioChat)
                if (chatFragment is LiveChatFragment) {
                    // The current chat items are saved before clearing, so switching between the
                    // video and audio adapters keeps the message history.
                    val items = chatFragment.adapter?.getItems(true)
                    chatFragment.adapter?.clear()
                    val adapter: BaseListAdapter<MicMessageEntity, BaseMicChatIMHolder> = if (value.isVideoLive) {
                        RoomMessageAdapter(chatFragment, chatFragment)
                    } else {
                        AudioChatAdapter(chatFragment, chatFragment)
                    }
                    val recyclerIM = chatFragment.requireView().findViewById<FadeRecyclerViewWrapper>(R.id.recyclerIM)
                    recyclerIM.setAdapter(adapter)
                    if (!items.isNullOrEmpty()) {
                        adapter.addItemsClear(items)
                    }
                    adapter.notifyDataSetChanged()
                    chatFragment.adapter = adapter
                    // The scroll is delayed by 500 ms so it runs after the new adapter's items
                    // have been laid out.
                    recyclerIM.postDelayed(ScrollToBottomAction(chatFragment), 500L)
                }

                val bottomFragment = theFragmentManager.findFragmentById(R.id.flBottom)
                if (bottomFragment is RoomBottomFragment) {
                    bottomFragment.updateSeatVisibility(value)
                }

                adjustAudioChatLayout(value.isVideoLive)
                if (value.isVideoLive) {
                    clGroupVideo.visibility = View.VISIBLE

                    clGroupAudio.visibility = View.GONE

                    val seatFragment = theFragmentManager.findFragmentById(R.id.flSeat)
                    val previewFragment = theFragmentManager.findFragmentById(R.id.flViewPreview)

                    // Hiding and showing go through one transaction with fade animations,
                    // committed now so the swapped fragment is in place when this method returns.
                    val transition = theFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.app_center_fade_in, R.anim.app_center_fade_out)

                    if (seatFragment != null) {
                        // The hidden seat fragment is removed from the message handlers so it
                        // stops getting room messages while out of view.
                        liveProviderFragment?.roomMsgManager?.handlers?.remove(RoomSeatFragment::class.java.name)
                        transition.hide(seatFragment)
                    }

                    if (previewFragment is LiveRoomPreviewFragment) {
                        // The existing preview fragment is registered again, because switching to
                        // audio removed its handler.
                        liveProviderFragment?.registerMsgHandler(
                            LiveRoomPreviewFragment::class.java.name,
                            previewFragment
                        )

                        transition.show(previewFragment)
                    } else {
                        // A new preview fragment is registered before it is added.
                        val newPreviewFragment = LiveRoomPreviewFragment()
                        liveProviderFragment?.registerMsgHandler(
                            LiveRoomPreviewFragment::class.java.name,
                            newPreviewFragment
                        )

                        transition.add(R.id.flViewPreview, newPreviewFragment)
                    }

                    transition.commitNowAllowingStateLoss()
                } else {
                    clGroupAudio.visibility = View.VISIBLE

                    clGroupVideo.visibility = View.GONE

                    val previewFragment = theFragmentManager.findFragmentById(R.id.flViewPreview)
                    val seatFragment = theFragmentManager.findFragmentById(R.id.flSeat)

                    val transition = theFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.app_center_fade_in, R.anim.app_center_fade_out)

                    if (previewFragment != null) {
                        // In audio mode this mirrors the video branch: the preview stops getting
                        // messages and the seat fragment is registered and shown, or created and
                        // added.
                        liveProviderFragment?.roomMsgManager?.handlers?.remove(
                            LiveRoomPreviewFragment::class.java.name
                        )
                        transition.hide(previewFragment)
                    }

                    if (seatFragment is RoomSeatFragment) {
                        liveProviderFragment?.registerMsgHandler(
                            RoomSeatFragment::class.java.name,
                            seatFragment
                        )

                        transition.show(seatFragment)
                    } else {
                        val newSeatFragment = RoomSeatFragment()
                        liveProviderFragment?.registerMsgHandler(
                            RoomSeatFragment::class.java.name,
                            newSeatFragment
                        )
                        transition.add(R.id.flSeat, newSeatFragment)
                    }
                    transition.commitNowAllowingStateLoss()

                }

                // Recorded last, so a repeated update with the same type is ignored at the check
                // above.
                liveType = value.type
            }
        }
    }

    /**
     * Detaches the top of flAudioChat and re-anchors it 14 dp below another view: below flTop with
     * a vertical bias of 1 for video, or below flSeat with a bias of 0.5 for audio. Height
     * percents of 0.3 and 1 are set for the two modes. Cloning rootConstraint first keeps every
     * other view's constraints as they are.
     */
    fun adjustAudioChatLayout(isVideo: Boolean) {
        val cs = ConstraintSet().apply {
            clone(rootConstraint)
            val margin = ScreenUtils.dp2px(appContext, 14F)
            clear(R.id.flAudioChat, ConstraintSet.TOP)
            constrainDefaultHeight(R.id.flAudioChat, ConstraintSet.MATCH_CONSTRAINT_SPREAD)
            constrainHeight(R.id.flAudioChat, ConstraintSet.MATCH_CONSTRAINT_SPREAD)
            if (isVideo) {
                connect(
                    R.id.flAudioChat,
                    ConstraintSet.TOP,
                    R.id.flTop,
                    ConstraintSet.BOTTOM,
                    margin
                )
                setVerticalBias(R.id.flAudioChat, 1F)
                constrainPercentHeight(R.id.flAudioChat, 0.3F)
            } else {
                connect(
                    R.id.flAudioChat,
                    ConstraintSet.TOP,
                    R.id.flSeat,
                    ConstraintSet.BOTTOM,
                    margin
                )
                setVerticalBias(R.id.flAudioChat, 0.5F)
                constrainPercentHeight(R.id.flAudioChat, 1F)
            }
        }
        cs.applyTo(rootConstraint)
    }

    companion object {
        const val DEFAULT_FLAG = 0;
    }

    /**
     * A room whose status is "closed" goes straight to the summary screen with the detail's own
     * numbers; any other status builds the room UI.
     */
    fun onRoomDataLoaded(data: MicRoomDetailInfo) {
        infoData = data
        liveType = data.type
        if ("closed" == data.status) {
            logcat.debug("该房间已关闭")
            closeWithSummary(
                data.duration,
                data.diamond,
                data.userCount,
                data.userInfo.avatarUrl,
                data.imageUrl,
                false
            )
        } else {
            initModules(data)
        }
        "Beta" == BuildChannel.getChannel()
    }

    /**
     * Adds the provider fragments first and commits them immediately, then adds the six UI
     * fragments in a second transaction. It shows the audio or video view group, registers this
     * pager for messages and animations, and warns when Wi-Fi is unavailable.
     */
    private fun initModules(data: MicRoomDetailInfo) {
        liveProviderFragment = LiveProviderFragment().apply {
            putArgument("entity", data)

            // Binds the provider's KEY_LIVE_DATA argument to this pager, so later room data
            // changes reach onArgumentChanged.
            findComponentByType(LiveProviderFragment::class.java, true)?.let {
                addCallback(ArgsBindingCallback(it, "KEY_LIVE_DATA", this@LiveRoomPager))
                it.registerArgsListener("KEY_LIVE_DATA", this@LiveRoomPager)
            }
        }

        theFragmentManager.beginTransaction().apply {
            add(liveProviderFragment!!, LiveProviderFragment::class.java.simpleName)
            // A camera provider, set to the live effect consumer, is added only for the anchor.
            if (isSelfAnchor()) {
                cameraProvider = CameraProvider().apply {
                    putArgument("KEY_EFFECT_CONSUMER", EffectConsumer.LIVE)
                }
                add(cameraProvider!!, javaClass.simpleName + CameraProvider::class.java.simpleName)
            }

            // The debug provider is added only when the build channel is "Beta".
            if ("Beta" == BuildChannel.getChannel()) {
                add(LiveDebugProvider(), LiveDebugProvider::class.java.simpleName)
            }
        }.commitNowAllowingStateLoss()

        adjustAudioChatLayout(data.isVideoLive)

        theFragmentManager.beginTransaction().apply {
            val fragments = listOf<Fragment>(
                RoomSeatFragment(),
                LiveChatFragment(),
                LiveRoomTopFragment(),
                LiveRoomGiftsFragment(),
                RoomBottomFragment(),
                LiveRoomPreviewFragment()
            )
            // Indexes map to the list above: 5 preview, 2 top, 0 seat, 1 chat, 4 bottom, 3 gifts.
            // The audio layout hides the preview and the video layout hides the seats. The lock
            // from onPreLoad is released once this transaction commits.
            add(R.id.flViewPreview, fragments[5])
                .add(R.id.flTop, fragments[2])
                .add(R.id.flSeat, fragments[0])
                .add(R.id.flAudioChat, fragments[1])
                .add(R.id.flBottom, fragments[4])
                .add(R.id.flGift, fragments[3])
                .hide(if (!data.isVideoLive) fragments[5] else fragments[0])
                .runOnCommit(Runnable { unlock() })
                .commitAllowingStateLoss()
        }

        if (data.isVideoLive) {
            clGroupAudio.visibility = View.GONE
            clGroupVideo.visibility = View.VISIBLE
        } else {
            clGroupAudio.visibility = View.VISIBLE
            clGroupVideo.visibility = View.GONE

            // Only the audio layout shows the room background image.
            updateBackground(data.backgroundUrl)
        }

        // Registered under this class name, which is the same key onPerformExit removes.
        liveProviderFragment?.registerMsgHandler(LiveRoomPager::class.java.name, this)
        liveProviderFragment?.let {
            // The contains check keeps the same listener object from being added twice.
            if (!it.animListeners.contains(liveAnimCallback)) {
                it.animListeners.add(liveAnimCallback)
            }
        }

        if (!NetWorkUtils.isWifiAvailable(appContext)) {
            Tips.Network.confirmMobileData(getPager(), WifiWarningAction)
        }
    }

    fun setCoverShown(isShown: Boolean, hint: String) {
        // Returns early when ivFg's visibility already matches the request. During a fade-out ivFg
        // stays visible until the animation ends.
        if ((ivFg.visibility == View.VISIBLE) == isShown) return

        if (isShown) {
            // The cover is requested at a width of 25, with the default room background as its
            // placeholder.
            val task = glideLoader.load(ivFg, coverUrl ?: "")
            task.sizeConfig.width = 25
            task.placeholders.placeholder = androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.ic_mic_room_default_bg, null)

            // A non-empty hint shows a loading indicator that a delayed task hides after 5000 ms.
            // An empty hint shows no loading.
            if (hint.isNotEmpty()) {
                showLoading(hint)
                if (isAvailable()) {
                    postDelay(Runnable {
                        hideLoading()
                    }, 5000)
                }
            }
        } else {
            hideLoading()
        }

        // Showing fades from 0.7 to 1 over 300 ms and makes the view visible at the start. Hiding
        // fades from 1 to 0 over 500 ms and sets GONE only at the end.
        ObjectAnimator.ofFloat(ivFg, "alpha", *if (isShown) floatArrayOf(0.7F, 1F) else floatArrayOf(1F, 0F))
            .setDuration(if (isShown) 300L else 500L).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        if (!isShown) ivFg.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {
                        if (isShown) ivFg.visibility = View.VISIBLE
                    }

                })
            }
            .start()
    }

    /**
     * The cover is toggled only in video mode. The top fragment's anchor-leave tip follows the
     * flag in every mode.
     */
    fun applyCoverState(shown: Boolean) {
        if (infoData?.liveType == LiveMode.VIDEO) {
            setCoverShown(shown, "")
        }

        findComponentByType(LiveRoomTopFragment::class.java, false)
            ?.showAnchorLeaveTip(shown, null)
    }

    fun closeWithSummary(
        duration: Int,
        diamond: Int,
        userCount: Int,
        avatarUrl: String?,
        coverUrl: String?,
        isNeedUpdateData: Boolean
    ) {
        // Turns off the cache that the floating exit turned on, then launches the closed screen
        // with the stats. Null URLs are sent as empty strings and liveId is sent as "id", and the
        // pager finishes with code 7.
        cameraProvider?.setKeepCache(false)

        hideLoading()
        module.dispatchActivityWithArgs<java.io.Serializable>(
            LiveClosedActivity::class.java,
            null,
            KeyValuePair("duration", duration),
            KeyValuePair("diamond_count", diamond),
            KeyValuePair("user_count", userCount),
            KeyValuePair("avatar_url", avatarUrl ?: ""),
            KeyValuePair("cover_url", coverUrl ?: ""),
            KeyValuePair("IS_NEED_UPDATE", isNeedUpdateData),
            KeyValuePair("id", liveId)
        )

        performFinish(7)
    }

    /**
     * Takes the stats from the stored room detail, using 0 for missing values, and sends
     * IS_NEED_UPDATE as true, unlike the message and closed-room paths, which pass false.
     */
    fun finishWithRoomInfo() {
        closeWithSummary(
            infoData?.duration ?: 0,
            infoData?.diamond ?: 0,
            infoData?.userCount ?: 0,
            infoData?.userInfo?.avatarUrl,
            infoData?.imageUrl,
            true
        )
    }

    /**
     * Enables the EndLive sensor event and posts it with no extra properties, then asks the server
     * to close the live, with EndLiveCallback receiving the result.
     */
    private fun endLive() {
        EventCollector.enable(true, SensorEntity.EndLive::class.java)
        AnchorTracker.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.EndLive::class.java, mapOf<String, Any>()))

        httpClient.closeLive(liveId, EndLiveCallback(this))
    }

    /**
     * Sets isLivePlaying to false, logs with the engine's appId and pauses the chatroom module;
     * nothing happens while the provider is null.
     */
    fun pauseLive() {
        liveProviderFragment?.apply {
            isLivePlaying = false
            liveManager.apply {
                LiveLogger.log("pauseModule", appId, LiveLogLevel.DEBUG)
                chatroom().pauseModule()
            }
        }
    }

    /**
     * Counterpart of pauseLive: sets isLivePlaying to true, logs and resumes the chatroom module.
     */
    fun resumeLive() {
        liveProviderFragment?.apply {
            isLivePlaying = true
            liveManager.apply {
                LiveLogger.log("resumeModule", appId, LiveLogLevel.DEBUG)
                chatroom().resumeModule()
            }
        }
    }

    /**
     * Starts true, so the first visibility event does not resume anything; onVisibilityChanged
     * reads it.
     */
    private var isLivePlaying = true

    fun showCloseLiveTipsDialog(liveId: String) {
        // Cancel only dismisses the dialog, while confirm ends the live before dismissing. The
        // buttons are restyled after show(), once the dialog exists.
        val dialog = CommonAlertDialog.createMessage(getPager(), getAppString(R.string.mic_master_close_live_tips))
        dialog.show()
        dialog.listener = AlertDialogListener(
            { cancelDialog: CommonAlertDialog -> cancelDialog.dismiss() },
            dialog,
            { sureDialog: CommonAlertDialog ->
                endLive()
                sureDialog.dismiss()
            }
        )
        dialog.yesButton?.apply { text = getAppString(R.string.live_close_dialog_sure); setTextColor(0xFFFF344A.toInt()); setBackgroundResource(R.drawable.bg_button_danger_dark); textSize = 16F }
        dialog.cancelButton?.apply { text = getAppString(R.string.live_close_dialog_cancel); setTextColor(0xFF898989.toInt()); textSize = 16F }
    }

    /**
     * While a DialogRequest is shown, the top, seat, chat and bottom containers are hidden, and
     * they come back on dismiss. It is a single instance, so the contains check in initModules and
     * the removal in onPerformExit find the same object.
     */
    private val liveAnimCallback = object : LiveAnimListener {
        private val animHelper = LiveAnimHelper()

        override fun onShow(request: DialogRequest) {
            animHelper.hideViews(flTop, flSeat, flAudioChat, flBottom)
        }

        override fun onDismiss(request: DialogRequest) {
            animHelper.showViews(flTop, flSeat, flAudioChat, flBottom)
        }

    }

    /**
     * Runs on the main thread: a pause event calls pauseLive and any other LiveActiveEvent calls
     * resumeLive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleLiveActiveEvent(activeEvent: LiveActiveEvent) {
        // 接收直播间的暂停和恢复事件
        if (activeEvent.isLivePause) {
            pauseLive()
        } else {
            resumeLive()
        }
    }

}
