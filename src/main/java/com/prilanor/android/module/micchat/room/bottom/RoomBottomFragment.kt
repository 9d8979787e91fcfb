/*
 * Runs the bottom bar of a mic chat room: seat buttons, the share and action buttons, the
 * apply-count dot, a one-time guide and the gift panel. It finds the LiveProviderFragment,
 * registers with it as a room message handler in onSetupView and removes that handler in
 * onPerformExit. Incoming messages change the provider's shared infoData or seat state and then
 * redraw the bar through updateSeatVisibility, updateAudienceSeatText and updateApplyDot. After
 * the IM connection comes up, handle fetches the room detail again and redraws from it.
 */
package com.prilanor.android.module.micchat.room.bottom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.common.dialog.MicChatInputDialog
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.DataKits
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.gift.MicRoomGiftDialog
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgGroupLiveShow
import com.prilanor.android.module.micchat.room.message.MsgIMConnectSuccess
import com.prilanor.android.module.micchat.room.message.MsgLiveSeatKick
import com.prilanor.android.module.micchat.room.message.MsgMicApplyNotice
import com.prilanor.android.module.micchat.room.message.MsgMicFreeHandleNotice
import com.noober.background.view.BLFrameLayout
import kotlin.jvm.Transient
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.common.mic.CurrentUserHolder
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.glide.ImageLoader2
import app.draft.DraftStore
import com.prilanor.android.utils.DensityUtils

class RoomBottomFragment : LocalPagerStaticBase(), LiveRoomMsgManager.MessageListener {

    /**
     * Taken from Componentization when the fragment is built; onSetupView loads the avatar of its
     * current user into ivAvatar.
     */
    @JvmField
    @AutoWired
    @Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    @BindView(R2.id.ivAvatar)
    lateinit var ivAvatar: ImageView

    @BindView(R2.id.tvAudienceSeat)
    lateinit var tvAudienceSeat: TextView

    @BindView(R2.id.flAnchorSeat)
    lateinit var flAnchorSeat: BLFrameLayout

    @BindView(R2.id.dotAnchorSeat)
    lateinit var dotAnchorSeat: TextView

    @BindView(R2.id.ivShare)
    lateinit var ivShare: ImageView

    @BindView(R2.id.ivAction)
    lateinit var ivAction: ImageView

    val inputDialog: MicChatInputDialog by lazy {
        MicChatInputDialog(this)
    }
    /**
     * The "entity" argument is set once, with whatever infoData holds when the dialog is first
     * created; openGiftDialog sets the anchor arguments again on every open.
     */
    private val giftDialog: MicRoomGiftDialog by lazy {
        MicRoomGiftDialog().apply {
            putArgument("entity", this@RoomBottomFragment.liveProvider.infoData)
        }
    }

    /**
     * Holds the first-time guide once it is built; it is dismissed whenever the seat buttons are
     * hidden for a video or free-mic room.
     */
    @JvmField
    var clickGuide: PopupBottomClickGuide? = null

    private val httpClient: FollowService by lazy {
        FollowService(this)
    }

    /**
     * Looked up on first access and reused; its infoData is the room record that handle updates
     * and the seat logic reads.
     */
    val liveProvider by lazy {
        findComponentByType(LiveProviderFragment::class.java, true)
    }

    /** The gift button: the gift panel for the anchor (id, name and avatar; "" when missing). */
    fun openGiftDialog() {
        val info = liveProvider.infoData
        giftDialog.putArgument("KEY_ID", info.userId)
        giftDialog.putArgument("KEY_NAME", info.userInfo?.name ?: "")
        giftDialog.putArgument("KEY_AVATAR", info.userInfo?.avatarUrl ?: "")
        // the room's layers give way while the panel shows
        liveProvider.overRoom(showDialog<java.io.Serializable>(giftDialog))
    }

    companion object {
        const val ZERO = 0
    }

    override fun bindLayout(): Int {
        return R.layout.layout_mic_bottom
    }

    /**
     * True shows the label for leaving the seat, false the label for taking one.
     */
    private fun updateAudienceSeatText(isOnMicSeat:Boolean) {
        if (isOnMicSeat) tvAudienceSeat.text = "下麦"
        else tvAudienceSeat.text = "上麦"
    }

    /**
     * Checks run in a fixed order: video live beats free mic, which beats connection state. For
     * example, a video room with free mic on hides both seat buttons at the first return, and
     * dotAnchorSeat keeps its current state.
     */
    fun updateSeatVisibility(roomData:MicRoomDetailInfo) {
        if (roomData.isVideoLive) {
            // 视频直播时，视频右边应该无线麦按钮
            flAnchorSeat.visibility = View.GONE
            tvAudienceSeat.visibility = View.GONE
            clickGuide?.dismiss()
            return
        }

        // 自由连麦禁用上麦按钮
        if (roomData.isFreeMike) {
            tvAudienceSeat.visibility = View.GONE
            flAnchorSeat.visibility = View.GONE
            dotAnchorSeat.visibility = View.GONE
            clickGuide?.dismiss()
            return
        }

        // Connected: the anchor seat button shows instead of the audience one, and the apply guide
        // may be offered.
        if (liveProvider?.isLiveConnected() == true) {
            flAnchorSeat.visibility = View.VISIBLE
            tvAudienceSeat.visibility = View.GONE
            // 用户首次进房间进行操作引导
            if (DraftStore.get("HAS_SHOW_MIC_APPLY_GUIDE", Boolean::class.java, false) != true) {
                // The flag is read before scheduling and again inside the delayed block, and
                // stored before the popup is built. If two calls fall within 200 ms, only the
                // first shows the guide. isVideoLive is checked again because the room may switch
                // to video during the delay.
                flAnchorSeat.postDelayed({
                    if (!liveProvider.infoData.isVideoLive &&
                        DraftStore.get("HAS_SHOW_MIC_APPLY_GUIDE", Boolean::class.java, false) != true) {
                        DraftStore.put("HAS_SHOW_MIC_APPLY_GUIDE", true)
                        clickGuide = PopupBottomClickGuide(pager).apply {
                            // Places the arrow relative to ivAction. Bottom margin is ivAction's
                            // height plus 20dp. Right margin is the screen width minus ivAction's
                            // left edge plus 16dp, e.g. 1080 − 960 + 48 = 168 px at 3x density.
                            // With END|BOTTOM gravity, the arrow ends 16dp left of ivAction.
                            val placeGuide: (ImageView) -> Unit = {
                                val layoutParams = it.layoutParams as FrameLayout.LayoutParams
                                val rect = DensityUtils.getViewRect(ivAction)
                                val screenSize = ScreenUtils.getScreenSize(appContext)
                                layoutParams.also { p ->
                                    p.bottomMargin = ivAction.measuredHeight + DensityUtils.dp2px(theActivity, 20f)
                                    p.rightMargin = screenSize.width - rect.left + DensityUtils.dp2px(theActivity, 16f)
                                    p.gravity = Gravity.END or Gravity.BOTTOM
                                }
                                it.layoutParams = layoutParams
                            }
                            // The guide layer is inflated and attached only once
                            if (this.guideView == null) {
                                val guideView = LayoutInflater.from(component.appContext)
                                    .inflate(R.layout.live_popup_bottom_guide_layout, null)
                                guideView.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                arrowView = guideView.findViewById(R.id.ivGuide)
                                this.guideView = guideView
                                component?.addCallback(this, GuideViewCallback(this))
                                contentView?.addView(guideView)
                            }
                            // Positions the arrow on every run, including when the guide layer
                            // already existed; nothing happens if arrowView is null.
                            arrowView?.let(placeGuide)
                        }
                    }
                }, 200L)
            }
        } else {
            // Not connected: the audience button shows and is reset to the take-seat label,
            // whatever the real seat state is.
            flAnchorSeat.visibility = View.GONE
            tvAudienceSeat.visibility = View.VISIBLE
            updateAudienceSeatText(false)
        }
    }

    /**
     * Returns early when the live is not connected, so the dot keeps its previous state. A count
     * of 150 shows "99"; a count of 0 or isShow false hides the dot.
     */
    fun updateApplyDot(isShow: Boolean, applyCount: Int = 0) {
        if (liveProvider?.isLiveConnected() != true) return
        if (isShow && applyCount > 0) {
            dotAnchorSeat.visibility = View.VISIBLE
            dotAnchorSeat.text = if (applyCount > 99) "99" else applyCount.toString()
        } else {
            dotAnchorSeat.visibility = View.GONE
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Registers under the class name; onPerformExit removes the handler under that same key.
        liveProvider.registerMsgHandler(javaClass.name, this)
        // The action button and the share button are shown in turn, depending on whether the live
        // is connected.
        if (liveProvider?.isLiveConnected() == true){
            ivShare.visibility = View.GONE
            ivAction.visibility = View.VISIBLE
        }else {
            ivShare.visibility = View.VISIBLE
            ivAction.visibility = View.GONE
        }
        updateSeatVisibility(liveProvider.infoData)
        val request = ImageLoader2.with(this@RoomBottomFragment)
            .load(ivAvatar, accountApi.user.avatar)
        request.submit()
    }

    override fun onPerformExit(unusual: Boolean) {
        super.onPerformExit(unusual)
        // Removes the handler under the key used in onSetupView, so room messages stop reaching
        // this fragment after exit.
        liveProvider.roomMsgManager.handlers.remove(javaClass.name)
        if (inputDialog.isShowing) {
            inputDialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns false for every message, including the types it acts on.
     */
    override fun handle(msg: MsgBase): Boolean {
        if (msg is MsgMicApplyNotice) {
            if (msg.applyCount > 0) {
                updateApplyDot(true, msg.applyCount)
            } else {
                updateApplyDot(false)
            }
        } else if (msg is MsgLiveSeatKick) {
            // A kick only changes the label when it targets the current user.
            if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                updateAudienceSeatText(false)
            }
        } else if (msg is MsgMicFreeHandleNotice) {
            // The free-mic flag is written into infoData before updateSeatVisibility runs, so the
            // redraw sees the new mode. When free mic turns off, the label follows the user's real
            // seat state.
            liveProvider.infoData.isFreeMike = msg.isOpen
            updateSeatVisibility(liveProvider.infoData)
            if (!msg.isOpen) {
                updateAudienceSeatText(liveProvider.seatManager.isSelfOnSeat())
            }
        } else if (msg is MsgIMConnectSuccess) {
            // Copies the fresh detail into the existing infoData object instead of replacing it,
            // then redraws as in the free-mic case.
            httpClient.getRoomDetail(liveProvider.infoData.id, object : HttpClientBase.PojoCallback<MicRoomDetailInfo>() {
                override fun onSuccess(room: MicRoomDetailInfo) {
                    DataKits.copy(room, liveProvider.infoData)
                    updateSeatVisibility(liveProvider.infoData)
                    if (!liveProvider.infoData.isFreeMike) {
                        updateAudienceSeatText(liveProvider.seatManager.isSelfOnSeat())
                    }
                }

                // A failed request changes nothing here and returns true.
                override fun onError(e: ClientError?): Boolean {
                    return true
                }
            })
        } else if(msg is MsgGroupLiveShow){
            // isFull shows the whole bottom bar; otherwise the bar is hidden.
            view?.visibility = if (msg.isFull) View.VISIBLE else View.GONE
        }
        return false
    }
}
