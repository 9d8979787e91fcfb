/*
 * Shows incoming gift messages as a short stack of animated rows, a popup for gifts the signed-in
 * user sends, and an optional Lottie effect loaded from a zipped file. onSetupView registers the
 * fragment as a message handler with the live provider, places the row container by live mode and
 * installs the enter and exit transitions, while onPerformExit removes that handler under the same
 * key. Each gift message passes through handle, which inflates a row, restarts the timers that
 * later drop rows and hide the popup, and for the user's own gifts starts the effect. Profile
 * updates from the user info dialog reopen the gift dialog aimed at that user.
 */
package com.prilanor.android.module.live.room.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.live.room.LiveRoomTopFragment
import com.prilanor.android.module.live.room.dialog.DialogLiveUserInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.micchat.room.gift.MicRoomGiftDialog
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgGiftSend
import com.prilanor.android.view.core.container.SuperFrameLayout
import java.io.FileInputStream
import java.util.zip.ZipInputStream
import kotlin.jvm.Transient
import app.draft.DraftStore
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.utils.StringUtils
import com.prilanor.android.glide.ImageLoader2

class LiveRoomGiftsFragment : LocalPagerStaticBase(), LiveRoomMsgManager.MessageListener,
        DialogLiveUserInfo.LiveUserInfoListener {

    /**
     * Account service taken from the component registry when the fragment is built; its current
     * user id decides whether a gift counts as sent by this user.
     */
    @Transient
    @AutoWired
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)
    val glideLoader by lazy {
        ImageLoader2.obtain(this)
    }
    val liveProvider by lazy {
        findComponentByType(LiveProviderFragment::class.java, true)
    }

    /**
     * Built once on first use with the room entity; onUserProfileUpdated rewrites its arguments
     * before each show, so the same dialog instance is reused.
     */
    val giftDialog: MicRoomGiftDialog by lazy {
        MicRoomGiftDialog().apply {
            putArgument("entity", liveProvider.infoData)
        }
    }

    /**
     * Drops the oldest gift row and reposts itself every 3800 ms until the container is empty, so
     * rows vanish one at a time from the top; handle cancels and reposts it on each new gift,
     * restarting the countdown.
     */
    val hideOldestGiftTask = object : Runnable {
        override fun run() {
            if (requireView().findViewById<LinearLayout>(R.id.llGifts).childCount > 0) {
                requireView().findViewById<LinearLayout>(R.id.llGifts).removeViewAt(0)
                postDelay(this, 3800)
            }
        }
    }

    /**
     * Hides the send popup; handle reposts it 3800 ms after each gift from this user, so the popup
     * stays up until that long after the latest one.
     */
    val hidePopTask = object : Runnable {
        override fun run() {
            requireView().findViewById<LinearLayout>(R.id.llPop).visibility = View.GONE
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onChatRequested(userId: String) {

    }

    override fun onFollowStateChanged(userId: String, isFollowed: Boolean) {
        findComponentByType(LiveRoomTopFragment::class.java, true)?.onFollowStateChanged(userId, isFollowed)
    }

    override fun bindLayout(): Int = R.layout.layout_live_gift_displayer

    fun updateLayoutByLiveMode(liveType: LiveMode) {
        // 匹配不同类型直播间, 切换相应布局
        if (liveType == LiveMode.VIDEO) {

            // Video rooms pin the list to the top with its top edge 30 dp above screen middle,
            // e.g. a 2000 px tall screen at density 3 gives a top margin of 1000 - 90 = 910 px.
            requireView().findViewById<LinearLayout>(R.id.llGifts).run {
                val layoutParams = layoutParams as RelativeLayout.LayoutParams
                var screen = ScreenUtils.getScreenSize(appContext!!)
                // The opposite alignment rule is removed first so switching modes never leaves
                // both top and bottom alignment set.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams.height = DensityUtils.dp2px(appContext!!, 250f)
                layoutParams.topMargin = screen.height / 2 - DensityUtils.dp2px(appContext!!, 30f)
                this.layoutParams = layoutParams
            }
        } else {

            requireView().findViewById<LinearLayout>(R.id.llGifts).run {
                val layoutParams = layoutParams as RelativeLayout.LayoutParams
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.height = DensityUtils.dp2px(appContext!!, 250f)
                // Other modes keep the 250 dp list at the bottom, lifted 100 dp above the parent's
                // bottom edge.
                layoutParams.bottomMargin = DensityUtils.dp2px(appContext!!, 100f)
                this.layoutParams = layoutParams
            }
        }
    }

    override fun onUserProfileUpdated(userId: String, userName: String?, avatarUrl: String?) {
        // The gift dialog opens for this user only when they hold a seat or the room is in audio
        // mode; otherwise the call does nothing.
        if (liveProvider.getSeatManager().isOnSeat(userId) || liveProvider.infoData.getLiveType() == LiveMode.AUDIO) {
            giftDialog.putArgument("KEY_ID", userId)
            // Null name and avatar become empty strings, so none of these dialog arguments is
            // null.
            giftDialog.putArgument("KEY_NAME", userName ?: "")
            giftDialog.putArgument("KEY_AVATAR", avatarUrl ?: "")
            giftDialog.putArgument("entity", liveProvider.infoData)
            liveProvider.overRoom(showDialog<java.io.Serializable>(giftDialog))
        }
    }

    /**
     * Only MsgGiftSend messages are acted on; the method returns false for every message, gift or
     * not.
     */
    override fun handle(msg: MsgBase): Boolean {
        if (msg is MsgGiftSend) {
            val msgSend = msg
            // 添加显示礼物
            if (requireView().findViewById<LinearLayout>(R.id.llGifts).childCount >= 3) {
                requireView().findViewById<LinearLayout>(R.id.llGifts).removeViewAt(0)
            }

            requireView().findViewById<LinearLayout>(R.id.llGifts).addView(layoutInflater.inflate(R.layout.item_live_displayer_gift, requireView().findViewById<LinearLayout>(R.id.llGifts), false).apply {
                val ivAva = findViewById<ImageView>(R.id.ivAva)
                val tvUserName = findViewById<TextView>(R.id.tvUserName)
                val tvTarget = findViewById<TextView>(R.id.tvTarget)
                val ivGift = findViewById<ImageView>(R.id.ivGift)
                val tvGift = findViewById<TextView>(R.id.tvGift)
                glideLoader.load(ivAva, msgSend.fromUserInfo.avatarUrl,
                    R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).submit()
                tvUserName.text = msgSend.fromUserInfo.name
                // Video rooms label the target with a fixed string instead of the receiver's name.
                if (LiveMode.VIDEO == liveProvider.infoData.getLiveType()) {
                    tvTarget.text = "主播"
                } else {
                    tvTarget.text = msgSend.toUserInfo.name
                }
                glideLoader.load(ivGift, msgSend.giftInfo.imageUrl,
                    R.mipmap.app_default_loading, R.mipmap.app_default_loading).apply {
                    shape.scaleType = ImageView.ScaleType.FIT_CENTER
                }
                tvGift.text = msgSend.giftInfo.name
                ivAva.setOnClickListener(GiftAvatarClickListener(this@LiveRoomGiftsFragment, msgSend))
            })
            // The labelled do-while runs its body exactly once, ending at break@body.
            body@ do {
                handler.removeCallbacks(hideOldestGiftTask)
                postDelay(hideOldestGiftTask, 3800)

                // 判断身份
                val identity = msgSend.fromUserInfo.id == msgSend.toUserInfo.id
                // Everything below runs only for gifts the signed-in user sent; other users' gifts
                // just get a row.
                if (accountApi.user.id == msgSend.fromUserInfo.id) {
                    postEvent("AVChatRoom_gift")
                    // 显示弹窗
                    if (!identity) {
                        requireView().findViewById<LinearLayout>(R.id.llPop).visibility = View.VISIBLE
                        glideLoader.load(requireView().findViewById<ImageView>(R.id.ivAvatar), msgSend.toUserInfo.avatarUrl, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def)
                                .submit()
                        requireView().findViewById<TextView>(R.id.tvUsername).text = msgSend.toUserInfo.name
                    }
                    handler.removeCallbacks(hidePopTask)
                    postDelay(hidePopTask, 3800)

                    // A stored path keyed by gift id points to a zipped Lottie animation; when
                    // none is stored, only a debug line is logged.
                    val anim = DraftStore.get<String>(msgSend.giftInfo.id, String::class.java, null)
                    if (StringUtils.isNotEmpty(anim)) {
                        val fileInputStream = ZipInputStream(FileInputStream(anim))
                        // The composition loads asynchronously; once parsed, the listener shows
                        // the view, sizes the frame to the composition and starts playback.
                        val modelTask = LottieCompositionFactory.fromZipStream(fileInputStream, null)
                        modelTask.addListener(object : LottieListener<LottieComposition> {
                            override fun onResult(composition: LottieComposition) {
                                requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).visibility = View.VISIBLE
                                requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).setComposition(composition)
                                val bounds = composition.bounds
                                // Aspect ratio is width over height of the composition bounds,
                                // e.g. 750 by 1334 gives about 0.56.
                                requireView().findViewById<SuperFrameLayout>(R.id.sflLottie).setAspectRatio(bounds.width()
                                        .toFloat() / bounds.height())
                                requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).playAnimation()
                            }
                        })
                        // Hides the effect view when playback ends and removes itself, so it fires
                        // for one playback only.
                        requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).addAnimatorListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                super.onAnimationEnd(animation)
                                requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).removeAnimatorListener(this)
                                requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).visibility = View.GONE
                            }
                        })
                    } else {
                        logcat.debug("动效资源不存在")
                    }
                }
                break@body
            } while (true)
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPerformExit(isDestroy: Boolean) {
        super.onPerformExit(isDestroy)
        // Removes the handler under the same class-name key used in onSetupView, undoing that
        // registration.
        liveProvider.getRoomMsgManager().handlers.remove(LiveRoomGiftsFragment::class.java.name)
    }


    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Registering after the view exists matters because handle looks up views with
        // requireView, which throws when there is none.
        liveProvider.registerMsgHandler(LiveRoomGiftsFragment::class.java.name, this)
        updateLayoutByLiveMode(liveProvider.infoData.getLiveType())
        val mLayoutTransition = LayoutTransition()
        // Rows enter by fading in while sliding from 400 px left into place over 160 ms with no
        // delay; the animators have null targets because the transition applies them to each added
        // child.
        val animIn = AnimatorSet().apply {
            playTogether(ObjectAnimator.ofFloat(null, "Alpha", *floatArrayOf(0F, 1F)), ObjectAnimator.ofFloat(null, "translationX", *floatArrayOf(-400F, 0F)))
        }
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, animIn)
        mLayoutTransition.setDuration(LayoutTransition.APPEARING, 160)
        mLayoutTransition.setStartDelay(LayoutTransition.APPEARING, 0)
        val animAlpha = AnimatorSet().apply {
            // Removed rows fade out while rising 200 px over 160 ms.
            playTogether(ObjectAnimator.ofFloat(null, "Alpha", *floatArrayOf(1F, 0F)), ObjectAnimator.ofFloat(null, "translationY", *floatArrayOf(0F, -200F)))
        }
        mLayoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animAlpha)
        mLayoutTransition.setDuration(LayoutTransition.DISAPPEARING, 160)
        mLayoutTransition.addTransitionListener(object : LayoutTransition.TransitionListener {
            override fun startTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {}
            override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
                // Type 2 is APPEARING and needs nothing; type 3 is DISAPPEARING, after which the
                // view is removed from the container explicitly.
                when (transitionType) {
                    2 -> {}
                    3 -> {
                        container?.removeView(view)
                    }
                }
            }
        })
        requireView().findViewById<LinearLayout>(R.id.llGifts).layoutTransition = mLayoutTransition
    }
}
