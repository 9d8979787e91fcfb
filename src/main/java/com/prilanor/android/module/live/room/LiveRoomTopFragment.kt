/*
 * Drives the top bar of a live room screen: anchor avatar and name, audience count, gift total
 * with up to three giver avatars, a follow button, elapsed live time, an anchor-away banner and a
 * floating ad. Room state is read from and written back to the shared provider component's
 * infoData. onSetupView registers this fragment by class name so the provider routes room messages
 * into handle, and onPerformExit removes that registration and cancels the timers. Incoming
 * messages update counts and avatars, and anchor disconnect and reconnect notices are debounced
 * through a delayed task. Taps open the user info, online list and follow dialogs, and
 * setFollowState keeps the follow button, the animation and infoData in step.
 */
package com.prilanor.android.module.live.room

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.entity.LiveOnlineBean
import com.prilanor.android.module.entity.LiveRoomAd
import com.prilanor.android.module.live.room.dialog.DialogLiveFocus
import com.prilanor.android.module.live.room.dialog.DialogLiveOnline
import com.prilanor.android.module.live.room.dialog.DialogLiveUserInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.gift.MicRoomGiftDialog
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgGiftSend
import com.prilanor.android.module.micchat.room.message.MsgGroupLiveShow
import com.prilanor.android.module.micchat.room.message.MsgLiveAnchorDisconnect
import com.prilanor.android.module.micchat.room.message.MsgLiveAnchorReconnect
import com.prilanor.android.module.micchat.room.message.MsgLiveOnlineChange
import com.prilanor.android.module.micchat.room.message.MsgUserInfo
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity

import java.math.BigDecimal

import app.text.PhoneValidator
import app.util.formatCount
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.module.live.http.FollowService as LiveHttpClientV3
import com.prilanor.android.module.live.http.FollowService as MicChatHttpClient
import com.prilanor.android.image.ImageLoader
import app.http.core.CacheConfig
import app.draft.DraftStore
import app.player.task.RampTask as CountTimer
import com.prilanor.android.track.ShareTracker as LiveTrackHelper
import com.prilanor.android.utils.DensityUtils

/**
 * Receives room messages through MessageListener.handle, and profile and follow changes from the
 * user info dialog through its listener callbacks.
 */
class LiveRoomTopFragment : LocalPagerStaticBase(), LiveRoomMsgManager.MessageListener, DialogLiveUserInfo.LiveUserInfoListener {

    internal val micChatHttpClient: MicChatHttpClient by lazy { MicChatHttpClient(this) }
    private val liveHttpClientV3: LiveHttpClientV3 by lazy { LiveHttpClientV3(this) }
    private val glideLoader: ImageLoader by lazy { ImageLoader.with(this) }
    /**
     * Resolved lazily on first access, so nearly every method reads room data through
     * provider.infoData and must not run before the component can be found.
     */
    internal val provider: LiveProviderFragment by lazy { findComponentByType(LiveProviderFragment::class.java, true) }
    /**
     * Highest gift total shown so far; seeded from infoData.diamond in onSetupView and only ever
     * raised by MsgGiftSend.
     */
    private var giftDiamondCount = 0
    val liveAdList: ArrayList<LiveRoomAd> by lazy { ArrayList<LiveRoomAd>() }
    /**
     * Created once and reused; showUserInfoDialog rewrites all its arguments, entity included,
     * before each show.
     */
    private val giftDialog: MicRoomGiftDialog by lazy {
        MicRoomGiftDialog().apply {
            putArgument("entity", provider.infoData)
        }
    }
    /**
     * Built on first use and captures the anchor id, name and avatar at that moment; its follow
     * click goes through setFollowState with fromUser true, so the success toast appears.
     */
    private val followNoticeDialog: DialogLiveFocus by lazy {
        DialogLiveFocus(parentComponent!!, provider.infoData.userId, provider.infoData.userInfo.name, provider.infoData.userInfo.avatarUrl, object : DialogLiveFocus.LiveFocusListener {
            override fun onFocusClick() {
                setFollowState(true, true)
            }
        })
    }
    /**
     * Started only for viewers not yet following while there is no live connection; on completion
     * it checks isConcerned again, so following in the meantime suppresses the prompt.
     */
    private val counter by lazy {
        CountTimer.create(handler, 60, 0, -1, 1000, object : CountTimer.Listener {
            override fun update(i: Int) {

            }

            override fun complete() {
                if (provider.infoData.userInfo?.isConcerned != true) {
                    followNoticeDialog.show()
                }
            }
        })
    }
    /**
     * Starts from infoData.duration; each tick writes the value back to infoData and shows it as
     * elapsed time, e.g. i = 75 passes 75000 ms to ViewUtils.formatDuration.
     */
    private val countDownTimer by lazy {
        CountTimer.create(handler, provider.infoData.duration, Int.MAX_VALUE, 1, 1000, object : CountTimer.Listener {
            override fun update(i: Int) {
                provider.infoData.duration = i
                tvLiveTime.text = String.format("已播 %s", ViewUtils.formatDuration(i * 1000L, 0))
            }

            override fun complete() {

            }
        })
    }

    // 中间 **********************************************************************************************
    @BindView(5208)
    lateinit var tvAnchorLeave: TextView

    /**
     * Delayed anchor-left task from the last accepted disconnect notice, kept so a quick reconnect
     * can cancel it.
     */
    private var pendingDisconnectTask: Runnable? = null
    private var lastDisconnectTime = 0L
    /**
     * Set only when countDownTimer starts; onPerformExit checks it so the lazy timer is never
     * created just to be cancelled.
     */
    private var liveTimerStarted = false

    @AutoWired
    @Transient
    var commonApi: CommonAPI = Componentization.get(CommonAPI::class.java)

    // 顶部 **********************************************************************************************
    /**
     * 房间关闭按钮
     */
    @BindView(4328)
    lateinit var ivCloseRoom: ImageView

    /**
     * 主播头像
     */
    @BindView(4321)
    lateinit var ivAnchorAvatar: ImageView

    /**
     * 主播昵称
     */
    @BindView(5209)
    lateinit var tvAnchorName: TextView

    /**
     * 在线观众数
     */
    @BindView(5210)
    lateinit var tvAudienceCount: TextView

    @BindView(5254)
    lateinit var tvGiftsCount: TextView

    @BindView(4402)
    lateinit var lavAnchorFocus: LocalLottieAnimationView

    @BindView(5207)
    lateinit var tvAnchorFocus: TextView

    @BindView(5271)
    lateinit var tvLiveTime: TextView

    @BindView(4153)
    lateinit var flLiveAd: FrameLayout

    @BindView(4319)
    lateinit var ivLiveAdPic: ImageView

    @BindView(4341)
    lateinit var ivGiftsFirst: ImageView

    @BindView(4342)
    lateinit var ivGiftsSecond: ImageView

    @BindView(4343)
    lateinit var ivGiftsThird: ImageView

    override fun bindLayout(): Int = R.layout.frag_live_room_top

    // 点击主播头像，弹出主播个人信息
    @OnClick(value = [R.id.iv_anchor_avatar, R.id.tv_anchor_name], required = ["checkLightClick"])
    fun onClickAnchorAvatar() {
        // Hands the anchor's id and name to the provider, unlike the local showUserInfoDialog,
        // which opens the gift dialog.
        provider.showUserInfoDialog(provider.infoData.userId, provider.infoData.userInfo.name)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // This key must match the one removed in onPerformExit, otherwise messages keep arriving
        // after exit.
        provider.registerMsgHandler(LiveRoomTopFragment::class.java.name, this)
        val isLiveConnected = provider.isLiveConnected()
        if (isLiveConnected) {
            tvLiveTime.visibility = View.VISIBLE
            countDownTimer.start()
            liveTimerStarted = true
        } else {
            tvLiveTime.visibility = View.GONE
            if (provider.infoData.userInfo?.isConcerned != true) {
                counter?.start()
            }
        }
        // With a chat group the close button always shows; without one it is hidden during a live
        // connection.
        if (provider.hasChatGroup()) {
            ivCloseRoom.visibility = View.VISIBLE
        } else {
            ivCloseRoom.visibility = if (isLiveConnected) View.GONE else View.VISIBLE
        }
        updateFocusButton(provider.infoData.userInfo?.isConcerned == true)
        //主播头像
        val avatarRequest = glideLoader.load(ivAnchorAvatar, provider.infoData.userInfo?.avatarUrl, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def)
        avatarRequest.circleCrop()
        avatarRequest.crossFade.visible = true
        // The follow button is visible only when not connected and not following (see
        // updateFocusButton), so only that case truncates the name to 6 characters instead of 10.
        var name = provider.infoData.userInfo?.name
        if (!isLiveConnected && provider.infoData?.userInfo?.isConcerned == true) {
            tvAnchorName.text = PhoneValidator.truncate(name, 10)
        } else if (!isLiveConnected) {
            tvAnchorName.text = PhoneValidator.truncate(name, 6)
        } else {
            tvAnchorName.text = PhoneValidator.truncate(name, 10)
        }
        //在线人数
        showOnlineCount(provider.infoData.onlineUserCount.toLong())

        giftDiamondCount = provider.infoData.diamond
        // formatCount output gets a fixed unit suffix appended; MsgGiftSend repeats the same two
        // steps.
        tvGiftsCount.text = formatCount(giftDiamondCount, 1)
        tvGiftsCount.append("豆豆")

        // Rooms entered while the anchor is away show the banner at once with the default text.
        if (provider.infoData.status == "disconnected") {
            showAnchorLeaveTip(true, null)
        }

        lavAnchorFocus.addAnimatorListener(LiveFocusAnimListener(this))

        liveHttpClientV3.getRoomDetail(provider.infoData.id, LiveAnchorInfoCallback(this))
        // The float ad is requested only when the stored flag is absent or true, with caching
        // disabled so each entry fetches anew.
        if (DraftStore.get("SHOW_LIVE_AD_SP_KEY", Boolean::class.java, true)) {
            val client: HttpClientBase = micChatHttpClient
            client.engine.get(CacheConfig.create(CacheStrategy.Disable), client.generateAPIUrl("ad/live_room_float"), null, LiveAdCallback(this))
        }
    }

    override fun onPerformExit(finishing: Boolean) {
        super.onPerformExit(finishing)
        provider.roomMsgManager.handlers.remove(LiveRoomTopFragment::class.java.name)
        // Only a timer that was actually started is cancelled.
        if (liveTimerStarted && !countDownTimer.isCancelled) {
            countDownTimer.cancel(false)
        }
        if (counter?.isCancelled == false) {
            counter?.cancel(false)
        }
    }

    /**
     * Returns true for online, gift, disconnect and reconnect messages. MsgGroupLiveShow shows the
     * whole view only when isFull, yet returns false as unmatched messages do.
     */
    override fun handle(msg: MsgBase): Boolean {
        return when (msg) {
            is MsgLiveOnlineChange -> {
                showOnlineCount(msg.onlineCount)
                var topList = msg.rankList
                // Avatars refresh only for a non-empty rank list, so an empty or null list leaves
                // the previous avatars in place.
                if (topList?.isNotEmpty() == true) {
                    var size = msg.rankList.size
                    var temp = ArrayList<LiveOnlineBean.OnlineListBean>(size)
                    for (i in 0 until size) {
                        // Each rank entry is cast to MsgUserInfo and mapped to the bean type
                        // showGiftAvatars takes; userNo becomes a string and diamond is narrowed
                        // to Int.
                        var userInfo = msg.rankList[i] as MsgUserInfo
                        var onlineListBean = LiveOnlineBean.OnlineListBean()
                        onlineListBean.userId = userInfo.id
                        onlineListBean.userNo = userInfo.userNo.toString()
                        onlineListBean.name = userInfo.name
                        onlineListBean.diamond = userInfo.diamond.toInt()
                        onlineListBean.avatarUrl = userInfo.avatarUrl
                        temp.add(onlineListBean)
                    }
                    showGiftAvatars(temp)
                }
                true
            }
            is MsgGiftSend -> {
                val diamond = msg.diamond
                // A total not above the current one is ignored, so out-of-order totals never lower
                // the display: 500 after 800 leaves 800.
                if (diamond > giftDiamondCount) {
                    giftDiamondCount = diamond
                    tvGiftsCount.text = formatCount(diamond, 1)
                    tvGiftsCount.append("豆豆")
                }
                true
            }
            is MsgLiveAnchorDisconnect -> {
                val currentTime = System.currentTimeMillis()
                // Disconnect notices that arrive within 5 s of the last accepted one are dropped.
                // lastDisconnectTime moves only when a notice is accepted or a reconnect cancels its
                // task, so a burst of notices schedules one task.
                if (currentTime - lastDisconnectTime < 5_000) return true
                lastDisconnectTime = currentTime

                // Runs 5 s later unless a reconnect cancels it; the cover appears only in video
                // mode and only if there is still no live connection when the task runs.
                val task = Runnable {
                    showAnchorLeaveTip(true, msg.alert)
                    if (provider.liveManager.liveMode == LiveMode.VIDEO && !provider.isLiveConnected()) {
                        provider.showAnchorLeaveCover(true)
                    }
                }
                postDelay(task, 5_000)
                pendingDisconnectTask = task
                true
            }
            is MsgLiveAnchorReconnect -> {
                val currentTime = System.currentTimeMillis()
                // A reconnect within 5 s of the accepted disconnect means the banner was never
                // shown, so cancelling the task is enough. Resetting to 0 lets the next disconnect
                // pass the 5 s check at once. Later reconnects hide the banner and cover instead.
                if (currentTime - lastDisconnectTime < 5_000) {
                    pendingDisconnectTask?.let { ViewUtils.cancelPostedTask(this, it) }
                    lastDisconnectTime = 0L
                } else {
                    showAnchorLeaveTip(false, null)
                    provider.showAnchorLeaveCover(false)
                }
                true
            }
            is MsgGroupLiveShow -> {
                view?.visibility = if (msg.isFull) View.VISIBLE else View.GONE
                false
            }
            else -> false
        }
    }

    override fun onUserProfileUpdated(userId: String, userName: String?, headImg: String?) {
        // The local dialog opens only for the anchor, or for anyone in an audio room.
        if (provider.seatManager.isAnchor(userId) || provider.infoData.liveType == LiveMode.AUDIO) {
            showUserInfoDialog(userId, userName, headImg)
        }
    }

    override fun onFollowStateChanged(userId: String, isFollow: Boolean) {
        // Follow changes for users other than the anchor are ignored.
        if (provider.seatManager.isAnchor(userId)) {
            setFollowState(isFollow, false)
        }
    }

    override fun onChatRequested(uid: String) {
        // do nothing
    }

    fun setFollowState(follow: Boolean, fromUser: Boolean) {
        val userInfo = provider.infoData.userInfo
        // A call with the current state does nothing, so the toast and animation run once per
        // change. When userInfo is null the check fails, and the button updates although nothing
        // is stored.
        if (userInfo?.isConcerned == follow) return
        if (follow) {
            provider.infoData.userInfo?.isConcerned = true
            updateFocusButton(true)
            if (fromUser) {
                showToast("关注成功")
            }
            lavAnchorFocus.visibility = View.VISIBLE
            lavAnchorFocus.playAnimation()
        } else {
            provider.infoData.userInfo?.isConcerned = false
            lavAnchorFocus.visibility = View.GONE
            updateFocusButton(false)
        }
    }

    private fun updateFocusButton(isFocus: Boolean) {
        // While connected the follow button is hidden whatever the state; when following it is
        // also hidden but restyled as followed.
        if (provider.isLiveConnected()) {
            tvAnchorFocus.visibility = View.GONE
        } else if (isFocus) {
            tvAnchorFocus.visibility = View.GONE
            tvAnchorFocus.setBackgroundResource(R.drawable.shape_live_top_focus_def_bg)
            tvAnchorFocus.text = getAppString(R.string.live_dialog_user_info_followed)
        } else {
            tvAnchorFocus.visibility = View.VISIBLE
            tvAnchorFocus.isEnabled = true
            tvAnchorFocus.setBackgroundResource(R.drawable.shape_live_top_focus_bg)
            tvAnchorFocus.text = getAppString(R.string.live_dialog_user_info_follow)
        }
    }

    fun showGiftAvatars(onlineList: List<LiveOnlineBean.OnlineListBean>) {
        // Sizes 1 and 2 hide the unused slots; every other size shows all three slots, filled from
        // the first three entries.
        when (onlineList.size) {
            1 -> {
                ivGiftsThird.visibility = View.GONE
                ivGiftsSecond.visibility = View.GONE
                ivGiftsFirst.visibility = View.VISIBLE
                glideLoader.load(ivGiftsFirst, onlineList[0].avatarUrl, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).circleCrop()
            }
            2 -> {
                ivGiftsThird.visibility = View.GONE
                ivGiftsSecond.visibility = View.VISIBLE
                ivGiftsFirst.visibility = View.VISIBLE
                glideLoader.load(ivGiftsFirst, onlineList[0].avatarUrl, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).circleCrop()
                glideLoader.load(ivGiftsSecond, onlineList[1].avatarUrl, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).circleCrop()
            }
            else -> {
                ivGiftsThird.visibility = View.VISIBLE
                ivGiftsSecond.visibility = View.VISIBLE
                ivGiftsFirst.visibility = View.VISIBLE
                glideLoader.load(ivGiftsFirst, onlineList[0].avatarUrl, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).circleCrop()
                glideLoader.load(ivGiftsSecond, onlineList[1].avatarUrl, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).circleCrop()
                glideLoader.load(ivGiftsThird, onlineList[2].avatarUrl, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).circleCrop()
            }
        }
    }

    // 在线观众数点击
    @OnClick(value = [R.id.tv_audience_count, R.id.iv_user_divider], required = ["checkLightClick"])
    fun showOnlineList() {
        // Without a room id the online list is not opened.
        if (provider.infoData.id.isNullOrEmpty()) return
        DialogLiveOnline(this, provider.infoData.id, provider.infoData.liveType, object : DialogLiveOnline.LiveOnlineListener {
            override fun onUserSelected(uid: String, userName: String?, headImg: String?) {
                showUserInfoDialog(uid, userName, headImg)
            }

            override fun onNonAudioSelected() {
                showUserInfoDialog(provider.infoData.userId, provider.infoData.userInfo.name, provider.infoData.userInfo.avatarUrl)
            }
        }).show()
    }

    fun showOnlineCount(count: Long) {
        // Counts of 10000 and above show in units of ten thousand with one decimal, cut rather
        // than rounded: 12345 becomes 1.2345, then 1.2, then "1.2" plus the suffix, and 10000
        // gives "1.0". The division is exact because the divisor is a power of ten.
        val countText = if (count >= 10_000) {
            BigDecimal(count).divide(BigDecimal(10_000)).setScale(1, BigDecimal.ROUND_DOWN).toDouble().toString() + "万"
        } else {
            count.toString()
        }
        tvAudienceCount.text = countText
    }

    fun showUserInfoDialog(uid: String, userName: String?, headImg: String?) {
        // Null name or avatar are stored as empty strings.
        giftDialog.putArgument("KEY_ID", uid)
        giftDialog.putArgument("KEY_NAME", userName ?: "")
        giftDialog.putArgument("KEY_AVATAR", headImg ?: "")
        giftDialog.putArgument("entity", provider.infoData)
        // The result of showDialog is handed to provider.overRoom.
        provider.overRoom(showDialog<java.io.Serializable>(giftDialog))
    }

    fun showLiveAd(isShow: Boolean, adBean: LiveRoomAd?) {
        // The ad bean is stored as the image's tag, and each show with a non-null bean posts a
        // banner exposure event at position 0; hiding ignores adBean.
        flLiveAd.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            adBean?.also {
                ivLiveAdPic.setTag(it)
                glideLoader.display(ivLiveAdPic, it.imageUrl)
                LiveTrackHelper.sensorApi.postSensorData(EventCollector.attachProperties(SensorEntity.BannerExposure::class.java, LiveTrackHelper.bannerExposure("直播详情", it, 0)))
            }
        }
    }

    fun showAnchorLeaveTip(show: Boolean, tip: String?) {
        // While connected the banner is neither shown nor hidden.
        if (provider.isLiveConnected()) return
        // 45 dp converted to px: showing slides the banner from this far above into place while
        // fading in, and hiding reverses this.
        val moveY = DensityUtils.dp2pxF(appContext, 45f)
        if (show) {
            // Showing an already visible banner would restart the animation. The text is set when
            // the animation starts and falls back to live_room_top_disconnect when tip is null.
            if (tvAnchorLeave.visibility == View.VISIBLE) return
            val set = AnimatorSet()
            set.playTogether(ObjectAnimator.ofFloat(tvAnchorLeave, "alpha", 0f, 1f), ObjectAnimator.ofFloat(tvAnchorLeave, "translationY", -moveY, 0f))
            set.duration = 200
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) {
                    tvAnchorLeave.text = tip ?: getAppString(R.string.live_room_top_disconnect)
                    tvAnchorLeave.visibility = View.VISIBLE
                }
            })
            set.start()
        } else {
            if (tvAnchorLeave.visibility != View.VISIBLE) return
            val set = AnimatorSet()
            set.playTogether(ObjectAnimator.ofFloat(tvAnchorLeave, "alpha", 1f, 0f), ObjectAnimator.ofFloat(tvAnchorLeave, "translationY", 0f, -moveY))
            set.duration = 200
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                // The banner becomes GONE only after the fade ends, so the next show's visibility
                // check finds it hidden.
                override fun onAnimationEnd(animation: Animator) {
                    tvAnchorLeave.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
            set.start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()

    companion object {
        // Returns the fragment's own list instance, so changes made through it affect the
        // fragment.
        @JvmStatic
        fun getLiveAdList(fragment: LiveRoomTopFragment): ArrayList<LiveRoomAd> = fragment.liveAdList
    }
}
