/*
 * Shows the red packet page in two stages: first a hint dialog built from the MScoreUser passed as
 * "entity", then a detail layout inflated from a ViewStub once the dialog manager invokes its
 * callback. The activity adds itself to PageRegistry in onPreLoad and removes its class in
 * onPerformDestroy. RedPacketManager binds the invite code for both the dialog button and login
 * changes. The switch clears dialogManager and then sets detailManager. onPerformResume plays the
 * dialog's bounce entry animation once.
 */
package com.selvinor.SelneLio.module.redpacket

import ClickIndexListener
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.common.PageRegistry
import com.selvinor.SelneLio.model.score.MScoreUser
import com.selvinor.SelneLio.sensor.PageExposureCallback
import com.selvinor.SelneLio.track.PointEventHelper
import com.selvinor.SelneLio.track.PointPageName
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.DensityUtils

/**
 * 红包弹窗/领取拉新红包
 */
@WindowAnimator(exitA = WindowAnimator.Anim.CENTER_FADE_OUT, entryA = WindowAnimator.Anim.CENTER_FADE_IN)
class RedPacketActivity : LocalActivityBase() {

    /**
     * Lazy, so it is built on first use. The same instance is given to the dialog manager and used
     * again when the login state changes.
     */
    val redPacketManager by lazy { RedPacketManager(this, this) }

    /**
     * Non-null only while the hint dialog is the current stage. It is cleared when the dialog
     * hands over to the detail layout.
     */
    var dialogManager: RedPacketDialogManager? = null
        private set

    /**
     * Set only after the detail layout is inflated and wired. Until then, login changes still
     * rebind the invite, but their result is dropped.
     */
    var detailManager: RedPacketDetailManager? = null
        private set

    /**
     * Read from the "entity" argument in onPreLoad. Later code dereferences it with !!, so the
     * page needs this argument.
     */
    var scoreUser: MScoreUser? = null

    override fun bindLayout(): Int {
        return R.layout.activity_red_packet_detail
    }

    override fun onPerformDestroy() {
        super.onPerformDestroy()
        // Removes the entry by class, pairing with the add in onPreLoad.
        PageRegistry.Holder.INSTANCE.pages.remove(RedPacketActivity::class.java)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onPreLoad(savedInstanceState: Bundle?) {
        super.onPreLoad(savedInstanceState)
        requestFeatures(512, 16)
        scoreUser = getArgument("entity")
        PageRegistry.Holder.INSTANCE.add(this)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        val llRedPacket = contentView.findViewById<View>(R.id.llRedPacket)

        // The trailing lambda receives a value (it) and passes it to RedPacketDetailManager. It
        // hides the dialog view and replaces it with the inflated detail layout.
        val dialogHint = RedPacketDialogManager(
            this,
            this,
            redPacketManager
        ) {
            llRedPacket.visibility = View.GONE

            // Clearing this stops onPerformResume from starting the dialog's entry animation after
            // the switch.
            dialogManager = null
            // 首次详情
            val layoutDetail = contentView.findViewById<ViewStub>(R.id.viewStubDetail).inflate()

            val detailManager = RedPacketDetailManager(
                this,
                this,
                it
            )
            // Lets ConfirmClickListener call checkLoggedIn(null) on the activity.
            val onLoginShown: () -> Unit = { checkLoggedIn(null) }

            fun onAddListeners() {
                // Back and reading share one ClickIndexListener target with indexes 0 and 1, while
                // confirm gets its own listener. The back button's top is first offset by the
                // status bar height.
                layoutDetail.findViewById<View>(R.id.ivBack).apply {
                    DensityUtils.updateTopOffset(this, ScreenUtils.getStatusBarHeight(context))
                }.setOnClickListener(ClickIndexListener(0, detailManager))
                layoutDetail.findViewById<View>(R.id.tvConfirm)
                    .setOnClickListener(ConfirmClickListener(detailManager, onLoginShown))
                layoutDetail.findViewById<View>(R.id.tvReading)
                    .setOnClickListener(ClickIndexListener(1, detailManager))

                // The detail manager's views are assigned here, all before the runnables below are
                // posted and before refresh() is called.
                detailManager.clLoginContent = layoutDetail.findViewById(R.id.clLoginContent)
                detailManager.llUnLoginContent = layoutDetail.findViewById(R.id.llUnLoginContent)
                detailManager.llLoginTips = layoutDetail.findViewById(R.id.llLoginTips)
                detailManager.tvUnLoginTips = layoutDetail.findViewById(R.id.tvUnLoginTips)
                detailManager.tvMoney = layoutDetail.findViewById(R.id.tvMoney)
                detailManager.tvConfirm = layoutDetail.findViewById(R.id.tvConfirm)
                detailManager.tvMonthIncome = layoutDetail.findViewById(R.id.tvMonthIncome)
                detailManager.avRedPacket = layoutDetail.findViewById(R.id.avRedPacket)
                detailManager.ivMoney = layoutDetail.findViewById(R.id.ivMoney)
                val flContent = layoutDetail.findViewById<View>(R.id.flContent)
                // Posting defers the work to a later turn of the main thread's queue, after the
                // freshly inflated layout has been attached.
                detailManager.avRedPacket.post(DetailLayoutRunnable(detailManager, flContent))

                val startColor = Color.parseColor("#ff5c21")
                val endColor = Color.parseColor("#fd2f3b")
                val callback2 = RedEnvelopeCallback(detailManager)
                // Sets the red packet view's gradient and shape before its enter animation is
                // posted. RedEnvelopeCallback is installed as the running-animation callback.
                with(detailManager.avRedPacket) {
                    this.startColor = startColor
                    this.endColor = endColor
                    radiusRatio = 0.74f
                    scale = 0.21f
                    onAnimRunningCallback = callback2
                    post(EnterAnimRunnable(this))
                }

                // Posted after EnterAnimRunnable to the same view, so it runs after that queued
                // step.
                detailManager.avRedPacket.post(DetailInitRunnable(detailManager))
                detailManager.refresh()
            }

            onAddListeners()

            // Stored last, so login-change handling sees null until every view is wired.
            this.detailManager = detailManager
        }
        dialogHint.apply {
            this.rootView = llRedPacket

            // Inside this block, name, avatar and inviteCode refer to the user. The !! throws if
            // the entity argument was missing.
            with(scoreUser!!) {

                llRedPacket.findViewById<ImageView>(R.id.ivBack)
                    .setOnClickListener(DialogCloseListener(dialogHint))
                val tvConfirm = llRedPacket.findViewById<TextView>(R.id.tvConfirm).apply {
                    val ivCoinAnim = llRedPacket.findViewById<ImageView>(R.id.ivCoinAnim)
                    setOnClickListener(
                        RedPacketDialogButtonListener(
                            dialogHint,
                            this,
                            ivCoinAnim,
                            this@with
                        )
                    )
                }
                // The number shown comes from the redEnvelope points value in the dialog manager's
                // config.
                llRedPacket.findViewById<TextView>(R.id.tvNumber).text =
                    dialogHint.configApi.config.points.redEnvelope

                fun onBindContent() {
                    val tvTitle = llRedPacket.findViewById<TextView>(R.id.tvTitle)
                    val text = dialogHint.titleFormat
                    // titleFormat is used as a format string filled with the user's name.
                    tvTitle.text = String.format(text, name)

                    val ivAvatar = llRedPacket.findViewById<ImageView>(R.id.ivAvatar)
                    ImageLoader2.obtain(dialogHint.component).display(ivAvatar, avatar).submit()
                }

                onBindContent()
                // The dialog view starts invisible and disabled, ahead of the entry animation
                // started in onPerformResume.
                llRedPacket.visibility = View.INVISIBLE
                llRedPacket.isEnabled = false
            }

            // Assigned only after the views are bound, so onPerformResume finds a fully set-up
            // dialog.
            this@RedPacketActivity.dialogManager = dialogHint
        }

        // 页面曝光统计
        val exposure = SensorEntity.PointPageExposure::class.java
        // The exposure callback is registered only when EventCollector does not yet observe this
        // event class. It is keyed by the class's hashCode. Otherwise only the stored properties
        // are cleared.
        if (!EventCollector.isObserved(exposure)) {
            EventCollector.setObserved(true, exposure)
            val key: Int? = exposure.hashCode()
            val callback = PageExposureCallback(exposure)
            if (key == null) {
                component.addCallback(callback)
            } else {
                component.addCallback(key, callback)
            }
        } else {
            EventCollector.clearProperties(exposure)
        }
        // Each setup posts one exposure event tagged with the invite dialog page name.
        PointEventHelper.statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.PointPageExposure::class.java,
                mapOf("pointpage_name" to PointPageName.INVITE_DIALOG.value)
            )
        )
    }

    /**
     * On every login state change, the invite code is bound again. On success the result goes into
     * detailManager.bind and the detail view is refreshed. On failure it goes to
     * handleClientError. While detailManager is null, a success changes nothing.
     */
    override fun onLoginStateChanged(
        newStateIsLogin: Boolean,
        vipStateChanged: Boolean,
        coinStateChanged: Boolean
    ) {
        super.onLoginStateChanged(newStateIsLogin, vipStateChanged, coinStateChanged)
        redPacketManager.bindInvite(scoreUser!!.inviteCode, {
            detailManager?.run {
                bind = it
                refresh()
            }
        }, {
            redPacketManager.handleClientError(it)
        })
    }

    override fun onPerformResume() {
        super.onPerformResume()
        // 弹窗进入动效, 只执行一次
        val dialogManager = dialogManager
        // needEnterAnim is cleared before the animator starts, so later resumes skip it.
        if (dialogManager != null && dialogManager.needEnterAnim) {
            dialogManager.needEnterAnim = false
            // Animates from 0.25 to 1.0 over 300 ms, after a 300 ms delay, with a bounce. The
            // update listener receives each value.
            val animator = ValueAnimator.ofFloat(0.25f, 1.0f)
            animator.duration = 300L
            animator.startDelay = 300L
            animator.interpolator = BounceInterpolator()
            animator.addUpdateListener(EnterAnimUpdateListener(dialogManager))
            animator.addListener(EnterAnimListener(dialogManager))
            animator.start()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
