/*
 * Shows gift messages from the live room as a short list of at most three rows that drains over
 * time. Each MsgGiftSend is appended after the row at defaultIndex is dropped if three are already
 * shown. The message also restarts a 3800 ms timer that removes one row per tick until the list is
 * empty. When the logged-in user is the sender, handle also posts an event. It shows a recipient
 * popup unless the gift was sent to oneself, and it plays the gift's Lottie animation from a zip
 * path stored in DraftStore under the gift id. The handler, the adapter and views found through
 * requireView are the state shared across these steps.
 */
package com.prilanor.android.module.micchat.room.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgGiftSend
import com.prilanor.android.view.core.container.SuperFrameLayout
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import androidx.recyclerview.widget.DefaultItemAnimator as GiftItemAnimator
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import app.draft.DraftStore
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.utils.StringUtils
import java.io.FileInputStream
import java.util.zip.ZipInputStream

/**
 * 直播送礼详情信息显示
 */
@Deprecated("10.0.0已废弃")
class GiftDisplayer : LocalPagerStaticBase(), LiveRoomMsgManager.MessageListener {

    @BindView(R2.id.rgGifts)
    lateinit var rgGifts: RecyclerViewWrapper

    /**
     * Used only to compare the logged-in user's id with the gift sender's id.
     */
    @Transient
    @AutoWired
    var accountApi = Componentization.get(AccountAPI::class.java)

    override fun bindLayout(): Int {
        return R.layout.layout_mic_gift_displayer
    }

    /****************
     *
     * 属性参数
     *
     ****************/

    @Navigation.Params("entity")
    private lateinit var mLiveInfo : MicRoomDetailInfo

    private val glideLoader by lazy { ImageLoader2.with(this) }

    private val giftAdapter by lazy { DisplayerGiftAdapter(this) }

    /**
     * Reposts itself while rows remain. With 3 rows it removes one at 3.8 s, 7.6 s and 11.4 s. At
     * 15.2 s it finds the list empty and stops.
     */
    private val removeGiftRunnable = object : Runnable {
        override fun run() {
            if (!giftAdapter.isEmpty()) {
                giftAdapter.removeItem(defaultIndex)
                postDelay(this, 3800)
            }
        }
    }

    private val hidePopRunnable = object : Runnable {
        override fun run() {
            requireView().findViewById<LinearLayout>(R.id.llPop).visibility = View.GONE
        }
    }

    /**
     * Hides the Lottie view once the animation finishes, so it does not stay on its last frame.
     */
    private val hideAnimListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).visibility = View.GONE
        }
    }

    /****************
     *
     * 消息监听
     *
     ****************/

    override fun handle(msg: MsgBase): Boolean {
        if (msg is MsgGiftSend) {
            // Dropping a row before adding keeps the list at three. The check is an equality, so
            // it relies on the size never going above 3.
            if (giftAdapter.dataSize == 3) {
                giftAdapter.removeItem(defaultIndex)
            }

            giftAdapter.addItem(msg)

            // Removing first means each new gift restarts the 3800 ms countdown, instead of
            // stacking several removal timers.
            handler.removeCallbacks(removeGiftRunnable)
            postDelay(removeGiftRunnable, 3800)

            logcat.debug("数量：" + giftAdapter.dataSize)

            //弹出展示礼物的信息
            val isSelfSend = msg.fromUserInfo.id == msg.toUserInfo.id
            // The popup, the event and the animation apply only when the logged-in user sent the
            // gift.
            if (accountApi.user.id == msg.fromUserInfo.id) {
                postEvent("AVChatRoom_gift")  //送礼成功之后发一个消息
                // A gift to oneself skips the popup, but the hide timer below is still restarted.
                if (!isSelfSend) {
                    requireView().findViewById<LinearLayout>(R.id.llPop).visibility = View.VISIBLE
                    glideLoader.load(requireView().findViewById<ImageView>(R.id.ivAvatar), msg.toUserInfo.avatarUrl).apply {
                        setFallback(R.mipmap.icon_default_avatar)
                        submit()
                    }
                    requireView().findViewById<TextView>(R.id.tvUsername).text = msg.toUserInfo.name
                }

                handler.removeCallbacks(hidePopRunnable)
                postDelay(hidePopRunnable, 3800)

                // A null default means an unknown gift id gives no path, and the file-exists check
                // then sends it to the log branch.
                val path = DraftStore.get<String>(msg.giftInfo.id, String::class.java, null)
                if (StringUtils.isFileExists(path)) {
                    val zipInputStream = ZipInputStream(FileInputStream(path))
                    // The composition is parsed from the zip with a null cache key, so it is not
                    // cached. The view is only made visible and played once parsing succeeds.
                    LottieCompositionFactory.fromZipStream(zipInputStream, null).addListener(object : LottieListener<LottieComposition> {
                        override fun onResult(result: LottieComposition) {
                            requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).visibility = View.VISIBLE
                            requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).setComposition(result)
                            val rect = result.bounds
                            // The container's ratio follows the composition bounds. For example,
                            // 750×1334 gives about 0.562.
                            requireView().findViewById<SuperFrameLayout>(R.id.sflLottie).setAspectRatio(rect.width().toFloat() / rect.height())
                            requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).playAnimation()
                        }
                    })
                    // Removing the listener before adding it keeps a single copy attached after
                    // many gifts.
                    requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).removeAnimatorListener(hideAnimListener)
                    requireView().findViewById<LocalLottieAnimationView>(R.id.lavAnim).addAnimatorListener(hideAnimListener)
                } else {
                    logcat.debug("动效资源不存在")
                }
            }

            // True marks a gift message as handled. Any other message type returns false.
            return true
        }
        return false
    }

    /****************
     *
     * override的方法
     *
     ****************/

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        rgGifts.run {
            // Adds and removes animate over 160 ms, well within the 3800 ms between timed
            // removals.
            itemAnimator = GiftItemAnimator().apply {
                addDuration = 160
                removeDuration = 160
                // DefaultItemAnimator has no interpolator of its own (linear moves).
            }
            adapter = giftAdapter
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    companion object {
        /**
         * Position used both by the three-row cap and by the timed removal.
         */
        const val defaultIndex = 0
    }
}
