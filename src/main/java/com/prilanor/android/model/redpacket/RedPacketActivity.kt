/*
 * Shows an invitation landing screen that starts as an entry dialog and can turn into a detail
 * panel. performPreLoad reads the inviting user from the "entity" argument, and onSetupView later
 * depends on that user. When a RedPacketManager exists, onSetupView wires the dialog, and the
 * first resume bounces it in. When the controller invokes its callback, the dialog is hidden and a
 * detail panel is inflated and bound to a RedPacketPanel. Login changes rebind the user's invite
 * code through the manager and refresh that panel. A page-exposure event is posted on every setup.
 */
package com.prilanor.android.model.redpacket

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.glide.ImageLoader2
import app.redpacket.ui.CoinClickListener
import app.redpacket.ui.DialogCloseListener
import app.redpacket.ui.EnterAnimCallback
import app.redpacket.ui.EnterAnimStartListener
import app.redpacket.ui.EnterAnimTask
import app.redpacket.ui.PageCloseListener
import app.redpacket.ui.PointsClickListener
import app.redpacket.ui.RedPacketEnterController
import app.redpacket.ui.RedPacketPanel
import app.redpacket.ui.RefreshAnimTask
import app.redpacket.ui.RuleClickListener
import app.redpacket.ui.ScaleAnimUpdater
import app.redpacket.ui.ViewHeightTask
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import app.ui.helper.ActivityClassList
import app.track.AbstractTracker
import app.track.EventNameResolver
import app.util.AppUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.community.view.question.PointEventHelper
import com.prilanor.android.module.community.view.question.PointPageName
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.score.MScoreUser

/**
 * 用户分享邀请落地页面
 */
@WindowAnimator(entryA = WindowAnimator.Anim.CENTER_FADE_IN, exitA = WindowAnimator.Anim.CENTER_FADE_OUT)
class RedPacketActivity : LocalActivityBase() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Filled in performPreLoad and read with !! in onSetupView and onLoginStateChanged, so
     * whenever a manager exists the "entity" argument must hold an MScoreUser.
     */
    private var user: MScoreUser? = null

    /**
     * Built on the first read of redPacketManager. It is null when AppUtils.isHostApp is true,
     * which skips the dialog, the detail panel and invite binding entirely.
     */
    private val managerLazy = lazy {
        if (!AppUtils.isHostApp(this)) {
            RedPacketManager(this, this)
        } else {
            null
        }
    }

    /**
     * Set only while the entry dialog is in use; the detail callback clears it so later resumes
     * leave it alone.
     */
    private var redPacketDialog: RedPacketEnterController? = null

    /**
     * Assigned once the detail panel is built; until then onLoginStateChanged has nothing to
     * refresh.
     */
    private var detailPresenter: RedPacketPanel? = null

    override fun performDestroy() {
        super.performDestroy()
        // Removes this activity's class from the shared activityClasses list; performPreLoad
        // records the activity there through recordActivity.
        ActivityClassList.SingletonHolder.instance.activityClasses
            .remove(RedPacketActivity::class.java)
    }

    override fun performResume() {
        super.performResume()
        redPacketDialog?.run {
            // canAnimate is cleared before the animator starts, so the bounce plays once even
            // across repeated resumes. The scale runs from 0.25 to 1.0 over 300 ms after a 300 ms
            // delay, ending about 600 ms after start.
            if (canAnimate) {
                canAnimate = false
                val animator = ValueAnimator.ofFloat(0.25f, 1.0f).apply {
                    duration = 300
                    startDelay = 300
                    interpolator = BounceInterpolator()
                    // this@run is the controller, because inside apply, this refers to the
                    // animator.
                    addUpdateListener(ScaleAnimUpdater(this@run))
                    addListener(EnterAnimStartListener(this@run))
                }
                animator.start()
            }
        }
    }

    override fun performPreLoad(savedState: Bundle?) {
        super.performPreLoad(savedState)

        applyFlags(colors[0], colors[1], 512, 16)

        // A missing entry yields null, and a value of another type throws ClassCastException.
        user = arguments.bundle.getSerializable("entity") as MScoreUser?
        ActivityClassList.SingletonHolder.instance.recordActivity(this)
    }

    override fun onSetupView(contentView: View, savedState: Bundle?) {
        super.onSetupView(contentView, savedState)

        EventNameResolver.classNames[javaClass] = "积分"
        this.redPacketManager?.let { manager ->
            val dialogView = contentView.findViewById<View>(R.id.llRedPacket)
            // The controller invokes this lambda with a value that becomes the RedPacketPanel's
            // data.
            val dialog = RedPacketEnterController(this, this, manager) {
                // 进入详情界面
                dialogView.visibility = View.GONE
                redPacketDialog = null
                // A ViewStub can only be inflated once and then leaves the hierarchy, so a second
                // run of this lambda would find no stub.
                val view = contentView.findViewById<ViewStub>(R.id.viewStubDetail).inflate()
                val presenter = RedPacketPanel(this, this, it)
                val loginAction = DetailLoginAction(this)
                view.findViewById<View>(R.id.ivBack).run {
                    // A top margin equal to the status bar height keeps the back button below the
                    // status bar.
                    ViewUtils2.setTopMargin(this, SystemInfo.getStatusBarHeight(this.context))
                    this.setOnClickListener(PageCloseListener(presenter))
                }
                view.findViewById<View>(R.id.tvConfirm)
                    .setOnClickListener(PointsClickListener(presenter, loginAction))

                view.findViewById<View>(R.id.tvReading)
                    .setOnClickListener(RuleClickListener(presenter))
                // These views are assigned before refreshView and before the posted tasks run,
                // which both read them.
                presenter.scoreLayout = view.findViewById(R.id.clLoginContent)
                presenter.loginLayout = view.findViewById(R.id.llUnLoginContent)
                presenter.incomeLayout = view.findViewById(R.id.llLoginTips)
                presenter.estimateLayout = view.findViewById(R.id.tvUnLoginTips)
                presenter.incomeText = view.findViewById(R.id.tvMoney)
                presenter.actionText = view.findViewById(R.id.tvConfirm)
                presenter.estimateText = view.findViewById(R.id.tvMonthIncome)
                presenter.animView = view.findViewById(R.id.avRedPacket)
                presenter.pointsIcon = view.findViewById(R.id.ivMoney)
                val flContent = view.findViewById<View>(R.id.flContent)
                // Posting defers the work until the view is attached and laid out, so measured
                // heights are available.
                presenter.animView!!.post(ViewHeightTask(presenter, flContent))

                val startColor = Color.parseColor("#ff5c21")
                val endColor = Color.parseColor("#fd2f3b")
                val animCallback = EnterAnimCallback(presenter)
                presenter.animView!!.run {
                    this.startColor = startColor
                    this.endColor = endColor
                    this.radiusRatio = 0.74f
                    this.ratio = 0.21f
                    this.onAnimRunningCallback = animCallback
                    this.post(RefreshAnimTask(this))
                }
                // Tasks posted to the same view run in order: the height task, then
                // RefreshAnimTask, then this enter task.
                presenter.animView!!.post(EnterAnimTask(presenter))

                // This runs immediately, before any of the posted tasks.
                presenter.refreshView()
                detailPresenter = presenter
            }
            val userInfo = user!!
            dialog.run {
                this.enterView = dialogView
                dialogView.findViewById<ImageView>(R.id.ivBack)
                    .setOnClickListener(DialogCloseListener(this))
                val confirmView = dialogView.findViewById<TextView>(R.id.tvConfirm)
                val coinView = dialogView.findViewById<ImageView>(R.id.ivCoinAnim)
                confirmView.setOnClickListener(
                    CoinClickListener(
                        this,
                        confirmView, coinView, userInfo
                    )
                )
                dialogView.findViewById<TextView>(R.id.tvTitle)
                    .run { text = String.format(tipFormat, userInfo.name) }
                val avatarView = dialogView.findViewById<ImageView>(R.id.ivAvatar)
                avatarView.run {
                    ImageLoader2.with(component)
                        .loadWithUrl(this, userInfo.avatar)
                        .submit()
                }
                // INVISIBLE still takes layout space, unlike GONE. Nothing in this method makes
                // the view visible or enabled again.
                dialogView.visibility = View.INVISIBLE
                dialogView.isEnabled = false
            }
            // Stored so that performResume can run the entry animation.
            redPacketDialog = dialog
        }

        // 页面曝光埋点，同一实体类只注册一次回调
        val pageName = PointPageName.INVITE_DIALOG
        val params = mapOf("pointpage_name" to pageName.value)
        val entityClass = SensorEntity.PointPageExposure::class.java
        // The first page registers the callback, keyed by the entity class hash. Later pages only
        // refresh the properties, so the callback is never added twice.
        if (!EventCollector.isUntracked(entityClass)) {
            EventCollector.enable(true, entityClass)
            // The callback is registered under the entity class's hashCode.
            addCallback(entityClass.hashCode(), AbstractTracker.TrackCallback(entityClass))
        } else {
            EventCollector.clearProperties(entityClass)
        }
        // Posted on every setup, whichever branch above ran.
        PointEventHelper.statisticsAPI.postSensorData(EventCollector.attachProperties(entityClass, params))
    }

    override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        this.redPacketManager?.let {
            val userInfo = user!!
            // The success value is stored as scoreBind, but it is dropped if the detail panel has
            // not been built yet. Failures go to handleInviteError.
            it.bindInvite(userInfo.inviteCode, {
                detailPresenter?.run {
                    scoreBind = it
                    refreshView()
                }
            }, {
                // The property is read again here because it now names the error rather than the
                // manager.
                redPacketManager?.handleInviteError(it)
            })
        }
    }

    /**
     * The first read triggers the lazy creation, including the host-app check.
     */
    val redPacketManager: RedPacketManager?
        get() = managerLazy.value

    override fun getLayoutResId(): Int {
        return R.layout.activity_red_packet_detail
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
