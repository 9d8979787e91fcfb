/*
 * Shows a camera prop that is locked and lets the user unlock it with coins or by buying VIP, then
 * reports the unlock and closes. onSetupView shows either a looping ExoPlayer video or an image as
 * the preview, and picks one of two button layouts from the entity's canAdUnlock and vip flags.
 * Button taps go through PropClickListener to buyByCoin or payTempAPI.buyVip. Each success path
 * posts a PropPayEvent to the provider's propEventDelegate, sets alreadyUnlock on the shared
 * propEntity and calls close with it. A PlaybackVisibilityCallback registered during setup pauses
 * or resumes the video as the host's visibility changes, and onDismiss removes it and releases the
 * player.
 */
package com.prilanor.android.camera.ui.item

import com.prilanor.android.camera.provider.obtainCameraProvider

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import app.pager.PagerFragment
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.ui.event.PropPayEvent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.module.api.PayTempAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.camera.R2
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.player.FitMode
import com.prilanor.android.system.NetState
import com.selvinor.SelneLio.model.Muser
import kotlin.jvm.Transient
import com.prilanor.android.camera.http.PropHttpClient
import app.player.ui.PlayerListener as PlayMonitors
import android.text.style.ClickableSpan
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.app.core.ActivityCallback
import com.prilanor.android.glide.ImageLoader2

/**
 * propEntity is shared with every nested listener and callback, which read its flags and prices
 * and set alreadyUnlock on it before closing the dialog.
 */
class PropLockDialog constructor(
    component:ViewComponent,
    val propEntity: PropItemEntity): LocalDialogBase(component) {

    /**
     * Each service is fetched from Componentization when the dialog is constructed.
     */
    @AutoWired
    @Transient
    var statisticsAPI:StatisticsAPI = Componentization.get(StatisticsAPI::class.java)

    @AutoWired
    @Transient
    var payTempAPI:PayTempAPI = Componentization.get(PayTempAPI::class.java)

    @AutoWired
    @Transient
    var adAPI:ADAPI = Componentization.get(ADAPI::class.java)

    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    @BindView(R2.id.exo_play_view)
    lateinit var exoPlayView: ExoPlayerView

    @BindView(R2.id.iv_close)
    lateinit var ivClose:View

    @BindView(R2.id.iv_ad)
    lateinit var ivAd: ImageView

    @BindView(R2.id.btn_watch_ad_unlock)
    lateinit var btnWatchAdUnlock: Button

    @BindView(R2.id.btn_coin_unlock)
    lateinit var btnCoinUnlock: Button

    @BindView(R2.id.tv_need_vip)
    lateinit var tvNeedVip:TextView

    @BindView(R2.id.iv_refresh_user)
    lateinit var ivRefreshUser:ImageView

    @BindView(R2.id.btn_buy)
    lateinit var btnBuy:Button

    @BindView(R2.id.cl_clock)
    lateinit var clClock:ConstraintLayout

    @BindView(R2.id.ll_lock)
    lateinit var llLock:LinearLayout

    @BindView(R2.id.tv_vip_lock_title)
    lateinit var tvVipLockTitle:TextView

    /**
     * These lazy values are built on first use. httpClient is used only by buyByCoin, and provider
     * only through getProvider.
     */
    val httpClient by lazy {
        PropHttpClient(component)
    }

    val glide by lazy {
        ImageLoader2.with(component)
    }

    val localAdController by lazy {
        adAPI.getController(this.component)
    }

    val provider by lazy {
        obtainCameraProvider(component)
    }

    /**
     * Both cancelable and click-outside are off, so the dialog closes only through ivClose or one
     * of the unlock success paths.
     */
    init {
        setWindowAnimator(R.style.FaceTplPayAnim)
        setContentView(R.layout.dialog_prop_lock)
        setCancelable(false)
        //点击外部不可以关闭dialog
        setClickOutsideHide(false)
    }

    /**
     * This stays null until onSetupView runs. If the dialog is dismissed before that, the ?.let in
     * onDismiss skips the removal.
     */
    private var playbackCallback: PlaybackVisibilityCallback? = null

    class PlaybackVisibilityCallback(component: ViewComponent,visible:Boolean,
                                     extra: Any?,val dialog: PropLockDialog): ActivityCallback() {
        /**
         * Playback resumes only while the player view is VISIBLE, which happens only in the video
         * preview branch. It pauses only if the player is playing, so image previews are left
         * alone.
         */
        override fun onVisibleChanged(visible: Boolean) {
            if(visible && dialog.exoPlayView.visibility == View.VISIBLE){
                dialog.exoPlayView.start2()
            }else if(!visible && dialog.exoPlayView.isPlayingNow()){
                dialog.exoPlayView.pauseVideo()
            }
        }
    }

    class NetworkAlertMonitor: PlayMonitors() {
        /**
         * Whatever the network state, the runnable passed with the alert runs at once, and nothing
         * else is done.
         */
        override fun networkAlert(state: NetState?, runnable: Runnable?) {
            runnable?.run()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The player is released on every dismiss, whichever path closed the dialog, and the
        // host stops calling this dialog's playback callback.
        playbackCallback?.let { component?.removeCallback(it) }
        exoPlayView.release2()
    }

    override fun onSetupView(view: View, saved: Bundle?) {
        super.onSetupView(view, saved)
        // The monitor is attached before any source is opened, so it already applies to the first
        // playback.
        exoPlayView.monitor = NetworkAlertMonitor()
        // The callback is registered with the host component here and removed again in onDismiss.
        playbackCallback = PlaybackVisibilityCallback(component,visible = false,null,this)
        component?.addCallback(playbackCallback!!)
        ivClose.setOnClickListener{
            close()
        }

        //如果没有预览图片的话，就显示这个控件、
        if(propEntity.previewUrl.isNullOrEmpty()){
            ivAd.visibility = View.VISIBLE
            exoPlayView.visibility = View.GONE
            glide.load(ivAd, propEntity.imageUrl, R.drawable.ic_prop_place, R.drawable.ic_prop_place).submit()
        }else if(propEntity.previewUrl!!.endsWith("mp4")){
            ivAd.visibility = View.GONE
            val videoView = exoPlayView
            videoView.visibility = View.VISIBLE
            videoView.fitMode = FitMode.CenterCrop
            // The player is prepared before the source is opened. Playback then starts at position
            // 0 with autoplay and looping on.
            videoView.prepareMediaPlayer()
            videoView.openSource(propEntity.previewUrl!!, 0L, 0L)
            videoView.enableFullscreen = false
            videoView.autoPlay = true
            videoView.loop = true
            videoView.startPlayback(0L)
        }else{
            val imageView = ivAd
            imageView.visibility = View.VISIBLE
            exoPlayView.visibility = View.GONE
            glide.load(imageView, propEntity.previewUrl, R.drawable.ic_prop_place, R.drawable.ic_prop_place).submit()
        }

        val spannableString = SpannableString(VIP_LOCK_TITLE)
        // "可" is at index 6 of VIP_LOCK_TITLE, so the span covers [0, 6), which is "开通VIP "
        // including the trailing space.
        val clickIndex = VIP_LOCK_TITLE.indexOf("可")
        spannableString.setSpan(object : ClickableSpan() {
            // "开通VIP": the VIP purchase; a purchase unlocks the prop.
            override fun onClick(widget: View) {
                payTempAPI.buyVip(component, BuyVipCallback(this@PropLockDialog), FromVipType.TYPE_FROM_PROP, null)
            }
        },0,clickIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // A non-empty buyButton is used as is. Otherwise the label is coinPrice followed by 金币解锁,
        // for example 30 gives "30金币解锁".
        val btnCoinUnlockTitle:String = if(propEntity.buyButton.isNullOrEmpty()) "${propEntity.coinPrice}金币解锁" else propEntity.buyButton!!
        // When canAdUnlock is set, the clClock layout shows the coin and ad buttons under the
        // clickable VIP title. Otherwise llLock shows a single btnBuy.
        if(propEntity.canAdUnlock){
            clClock.visibility = View.VISIBLE
            llLock.visibility = View.GONE
            tvVipLockTitle.text = spannableString
            // Without LinkMovementMethod the ClickableSpan would get no taps. The transparent
            // highlight hides the tint drawn when the span is pressed.
            tvVipLockTitle.movementMethod = LinkMovementMethod.getInstance()
            tvVipLockTitle.highlightColor = Color.TRANSPARENT
            btnCoinUnlock.text = btnCoinUnlockTitle
        }else {
            clClock.visibility = View.GONE
            llLock.visibility = View.VISIBLE
            // When the prop needs VIP, btnBuy buys VIP and the refresh icon is shown. Otherwise
            // the VIP title becomes the clickable link and btnBuy carries the coin label and
            // unlocks with coins.
            if(propEntity.vip){
                tvNeedVip.setTextColor(VIP_LOCK_TITLE_COLOR_NEED_BUY_VIP)
                ivRefreshUser.visibility = View.VISIBLE
                tvNeedVip.text = VIP_LOCK_NEED_BUY_VIP
                btnBuy.text =  if(propEntity.buyMemberButton.isNullOrEmpty()) "购买" else propEntity.buyMemberButton
            }else {
                ivRefreshUser.visibility = View.GONE
                tvNeedVip.setTextColor(VIP_LOCK_TITLE_COLOR_VIP_UNLOCK)
                tvNeedVip.text = spannableString
                tvNeedVip.movementMethod = LinkMovementMethod.getInstance()
                tvNeedVip.highlightColor = Color.TRANSPARENT
                btnBuy.text = btnCoinUnlockTitle
            }
        }

        // All three listeners are attached whichever layout is shown, and the index decides the
        // action.
        btnCoinUnlock.setOnClickListener(PropClickListener(0,this))
        btnWatchAdUnlock.text =  if(propEntity.adUnlockButton.isNullOrEmpty()) "看广告解锁" else propEntity.adUnlockButton
        btnWatchAdUnlock.setOnClickListener(PropClickListener(1,this))
        btnBuy.setOnClickListener(PropClickListener(2,this))
    }

    /** The unlock buttons: 0 coins, 1 a reward ad, 2 buy (VIP when the prop needs VIP, else coins). */
    class PropClickListener(private val index: Int, private val dialog: PropLockDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            // Index 2, and any other value besides 0 and 1, falls to the else branch.
            when (index) {
                0 -> buyByCoin(dialog)
                1 -> dialog.showToast("暂无可观看的广告，请稍后再试")
                else -> if (dialog.propEntity.vip) {
                    dialog.payTempAPI.buyVip(dialog.component, BuyVipCallback(dialog), FromVipType.TYPE_FROM_PROP, null)
                } else {
                    buyByCoin(dialog)
                }
            }
        }
    }

    class BuyVipCallback(val dialog: PropLockDialog): ValueCallback<Boolean> {

        /**
         * Only true is acted on. On false the dialog stays open with no message.
         */
        override fun onComplete(b: Boolean) {
            if (b) {
                dialog.showToast("充值成功")
                // The event is posted first, then alreadyUnlock is set, and then close passes the
                // entity back.
                getProvider(dialog).propEventDelegate.postPropPaySuccess(PropPayEvent(dialog.propEntity,true))
                //解锁成功
                dialog.propEntity.alreadyUnlock = true
                dialog.close(dialog.propEntity)
            }
        }
    }

    class RefreshUserInfoCallback(val dialog: PropLockDialog): ValueCallback<Muser> {
        /**
         * The muser argument is not read. The unlock depends only on accountAPI.isVip, while the
         * update toast is shown either way.
         */
        override fun onComplete(muser: Muser?) {
            dialog.component.showToast("账号信息已更新")
            if(dialog.accountAPI.isVip){
                getProvider(dialog).propEventDelegate.postPropPaySuccess(PropPayEvent(dialog.propEntity,true))
                dialog.propEntity.alreadyUnlock = true
                // The isShowing check keeps close from being called on a dialog that is no longer
                // showing.
                if(dialog.isShowing){
                    dialog.close(dialog.propEntity)
                }
            }
        }
    }

    companion object{
        /**
         * If coinPrice is higher than the account's coins, a coin purchase for coinPrice.toInt()
         * opens and its result is ignored, so the dialog stays until the next tap. For example,
         * price 50 with 30 coins opens buyCoin(50), while price 30 with 30 coins is not higher and
         * sends the unlock request.
         */
        fun buyByCoin(dialog: PropLockDialog){
            //金币解锁
            if(dialog.propEntity.coinPrice > dialog.accountAPI.account.coin){
                dialog.payTempAPI.buyCoin(dialog.component, dialog.propEntity.coinPrice.toInt(), FromVipType.TYPE_FROM_PROP, object : ValueCallback<Boolean>{
                    override fun onComplete(b: Boolean) {

                    }
                }, null)
            }else {
                // The loading indicator shows while the request runs, and both onSuccess and
                // onError hide it.
                dialog.component.showLoading("")
                dialog.httpClient.unlockByCoin(dialog.propEntity.id,dialog.propEntity.coinPrice, object : HttpClientBase.VoidCallback() {
                    // Unlocked with coins: the prop is paid for and the dialog closes with it.
                    override fun onSuccess() {
                        dialog.component.hideLoading()
                        dialog.showToast("解锁成功")
                        getProvider(dialog).propEventDelegate.postPropPaySuccess(PropPayEvent(dialog.propEntity, true))
                        dialog.propEntity.alreadyUnlock = true
                        dialog.close(dialog.propEntity)
                    }

                    // After hiding the loading indicator, error handling and the return value are
                    // left to the base VoidCallback, and the dialog stays open.
                    override fun onError(e: ClientError?): Boolean {
                        dialog.component.hideLoading()
                        return super.onError(e)
                    }
                })
            }
        }
        /**
         * Gives the nested classes and this companion access to the dialog's lazy provider.
         */
        fun getProvider(dialog: PropLockDialog) = dialog.provider

        private  val VIP_LOCK_TITLE = "开通VIP 可制作所有视频模板"
        private val VIP_LOCK_NEED_BUY_VIP = "需要VIP会员，你还不是会员"
        /**
         * These literals go above Int.MAX_VALUE, so they are Long and need toInt to become ARGB
         * color ints with alpha FF.
         */
        private val VIP_LOCK_TITLE_COLOR_NEED_BUY_VIP = 0xFFFB4159.toInt()
        private val VIP_LOCK_TITLE_COLOR_VIP_UNLOCK = 0xFF888888.toInt()
    }

}
