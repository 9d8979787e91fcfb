/*
 * Shows a dismissible follow prompt above a one-to-one chat, chosen by the current chat detail's
 * follow type. Every ConcernHandler member forwards to one ConcernHandleDelegate. Construction
 * inflates views only for two follow types, binds the handler to the hosting ViewComponent, and
 * registers on the default EventBus. A successful follow, or a ConcernEvent reporting one,
 * collapses the view's height to zero and then detaches it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.module.concern.ConcernHandleDelegate
import com.selvinor.SelneLio.module.concern.ConcernType
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerPlugin
import app.util.dp
import com.prilanor.android.module.http.DpHttp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.video.animation.ValueAnimatorWrapper
import app.net.api.SocialApi as CommunityApi
import com.selvinor.SelneLio.module.event.ConcernEvent
import com.selvinor.SelneLio.module.concern.ConcernHandler

/**
 * IM关注提醒
 */
class ConcernNoticeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), C2CChatManagerPlugin, ConcernHandler {

    /**
     * Holds the colors, corners, cached drawables and API binding that the ConcernHandler
     * overrides below forward to.
     */
    private val concernHandleDelegate = ConcernHandleDelegate()

    /**
     * Stays null when init returns early for other follow types.
     */
    private var component: ViewComponent? = null

    /**
     * Runs after the two property initializers above, so concernHandleDelegate already exists when
     * init() reaches initConcernHandler; placing this block above them would leave it null.
     */
    init {
        init()
    }

    private fun init() {
        // Any other follow type returns before inflation, handler setup and EventBus registration,
        // leaving an empty frame.
        when (ConcernType.fromFollowType(currentC2CDetail.followType)) {
            ConcernType.USERS_FOLLOW_ME -> {
                initViews(ConcernType.USERS_FOLLOW_ME)
            }
            ConcernType.DID_NOT_FOLLOW -> {
                initViews(ConcernType.DID_NOT_FOLLOW)
            }
            else -> return
        }
        // Throws IllegalStateException out of the constructor when the context is not a
        // ViewComponent, so the registration below is skipped.
        initConcernHandler()
        EventBus.getDefault().register(this)
    }

    private fun initConcernHandler() {
        if (context is ViewComponent) {
            this.component = context as ViewComponent
        } else {
            throw IllegalStateException("context上下文不是ViewComponent")
        }
        // The non-null assertions hold because component was assigned just above.
        initConcernHandler(this.component!!, DpHttp.createApi(this.component!!, this.component!!.handler, CommunityApi::class.java))
    }

    private fun initViews(concernType: ConcernType) {
        inflate(context, R.layout.layout_concern_notice, this)
        // removeMySelf later shrinks the height held in these params.
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(8.dp, 12.dp, 8.dp, 12.dp)
        setBackgroundColor(ContextCompat.getColor(context, R.color.chat_background_color))

        val ivCancel = findViewById<ImageView>(R.id.ivCancel)
        val tvDesc = findViewById<TextView>(R.id.tvDesc)
        val tvConcern = findViewById<TextView>(R.id.tvConcern)

        ivCancel.setOnClickListener {
            removeMySelf()
        }

        tvConcern.setOnClickListener {
            postConcern()
        }

        // The else branch is unreachable, since init passes only these two types.
        when (concernType) {
            ConcernType.USERS_FOLLOW_ME -> {
                tvDesc.text = "对方关注了你，回关后方便联系"
                tvConcern.text = "回关"
            }
            ConcernType.DID_NOT_FOLLOW -> {
                tvDesc.text = "点击关注，可及时看到对方动态哦"
                tvConcern.text = "关注"
            }
            else -> {}
        }
    }

    private fun postConcern() {
        // Always requests a follow for currentToUserId; on success the returned Int becomes
        // followType in a copied chat detail, a toast confirms, and the prompt collapses; failure
        // is unhandled, so the prompt stays.
        postConcernState(currentToUserId, true, fromHashCode = hashCode(),
                success = {
                    notifyC2CDetailChange(currentC2CDetail.copy(followType = it))
                    component?.showToast("关注成功")
                    removeMySelf()
                }, failure = null)
    }

    /**
     * Delivered on the main thread, so removeMySelf may change layout params; events with
     * isConcern false leave the prompt in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConcernEvent(event: ConcernEvent) {
        if (event.isConcern) {
            removeMySelf()
        }
    }

    private fun removeMySelf() {
        // Unregisters first, so no later ConcernEvent starts another collapse.
        EventBus.getDefault().unregister(this)
        ValueAnimatorWrapper().apply {
            // Animates from the current height to zero, e.g. 96 to 0, writing each value back
            // through layoutParams so the parent re-lays out the shrinking view.
            setUpdateTarget(intArrayOf(height, 0))
            addValueListener {
                layoutParams = layoutParams.apply {
                    height = (it as Int)
                }
            }
            duration = 150
            // Detaches only after the animation ends, and only when the parent is a ViewGroup.
            addEndListener {
                (parent as? ViewGroup)?.removeView(this@ConcernNoticeLayout)
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Covers removal that bypasses removeMySelf, so the view does not stay subscribed after
        // leaving the window.
        EventBus.getDefault().unregister(this)
    }

    /**
     * From here on, each override forwards to concernHandleDelegate with no extra logic.
     */
    override fun setConcernTextColor(color: Int) {
        concernHandleDelegate.concernTextColor = color
    }

    override fun setConcernCorners(corners: Float) {
        concernHandleDelegate.setConcernCorners(corners)
    }

    override fun setUnConcernTextColor(color: Int) {
        concernHandleDelegate.unConcernTextColor = color
    }

    // 缓存为空时创建并缓存
    override val concernDrawable: Drawable
        get() {
            return concernHandleDelegate.concernDrawableCache ?: createConcernDrawable(true).also {
                concernHandleDelegate.concernDrawableCache = it
            }
        }

    override val unConcernDrawable: Drawable
        get() {
            return concernHandleDelegate.unConcernDrawableCache ?: createConcernDrawable(false).also {
                concernHandleDelegate.unConcernDrawableCache = it
            }
        }

    override fun createConcernDrawable(isConcern: Boolean): Drawable {
        return concernHandleDelegate.createConcernDrawable(isConcern)
    }

    override fun initConcernHandler(component: ViewComponent, communityApi: CommunityApi) {
        concernHandleDelegate.initConcernHandler(component, communityApi)
    }

    override fun postConcernState(userId: String, isConcern: Boolean, fromHashCode: Int?, success: ((Int) -> Unit)?, failure: (() -> Unit)?) {
        concernHandleDelegate.postConcernState(userId, isConcern, fromHashCode, success, failure)
    }

    override fun setConcernBtnState(textView: TextView, followType: Int, concernDrawable: Drawable, unConcernDrawable: Drawable) {
        concernHandleDelegate.setConcernBtnState(textView, followType, concernDrawable, unConcernDrawable)
    }

    override fun getConcernCorners(): Float {
        return concernHandleDelegate.getConcernCorners()
    }

    override fun getConcernTextColor(): Int {
        return concernHandleDelegate.concernTextColor
    }

    override fun getUnConcernTextColor(): Int {
        return concernHandleDelegate.unConcernTextColor
    }
}
