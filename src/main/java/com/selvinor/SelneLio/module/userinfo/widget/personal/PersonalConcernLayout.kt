/*
 * Shows a follow button and a chat button on a personal home page and keeps the shown user's
 * follow relation in step with taps and with follow events sent from elsewhere. bind must run once
 * before anything else: it stores the page, sets up the delegate and APIs, inflates the children,
 * registers on EventBus and draws the first state. A tap posts the opposite follow state through
 * the delegate. On success, applyFollowType updates the local relation and fan count, notifies
 * updateConcernListener and redraws the button with a MotionLayout animation. concernPending and
 * transitioning block new taps and incoming events while a request or an animation is in progress.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.controller.ChatManager
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.module.concern.ConcernHandleDelegate
import com.selvinor.SelneLio.module.concern.ConcernType
import com.selvinor.SelneLio.module.userinfo.fragment.personal.PersonalHomePageFragment
import com.selvinor.SelneLio.track.FollowReferrer
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.module.c2c.api.C2CDetailApi
import app.net.api.SocialApi
import android.view.LayoutInflater
import app.coroutine.launch
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.utils.ViewUtils
import com.selvinor.SelneLio.module.event.ConcernEvent
import com.selvinor.SelneLio.module.concern.ConcernHandler
import app.track.FollowTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalConcernLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), ConcernHandler, MotionLayout.TransitionListener {

    /**
     * Holds text colors, corner radius, drawable caches and the follow request; most
     * ConcernHandler members here only forward to it.
     */
    private val concernHandler = ConcernHandleDelegate()
    private lateinit var subtitleView: TextView
    private lateinit var concernView: TextView
    lateinit var motionLayout: MotionLayout
    /**
     * True from posting a follow change until its success or failure callback runs; while true,
     * taps and incoming events are ignored.
     */
    private var concernPending = false
    /**
     * True between the start and completion of a MotionLayout transition; it blocks the same paths
     * as concernPending.
     */
    private var transitioning = false

    /**
     * Followed: two flat fill colors for the pressed and normal states. Not followed: a solid red
     * while pressed and a horizontal gradient otherwise. Each variant reads the corner radius from
     * the delegate, so setConcernCorners must run first; bind does this.
     */
    override fun createConcernDrawable(isConcern: Boolean): Drawable {
        if (isConcern) {
            return DrawableCreator.Builder().setPressedSolidColor(
                0xFFEBEBF0.toInt(),
                0xFFF3F3F8.toInt()
            )
                .setCornersRadius(getConcernCorners()).build()
        } else {
            val innerDrawable = DrawableCreator.Builder()
                .setSolidColor(0xFFC82C3F.toInt())
                .setCornersRadius(getConcernCorners()).build()
            val pressDrawable = DrawableCreator.Builder()
                .setGradient(DrawableCreator.Gradient.Linear)
                .setGradientAngle(-180)
                .setGradientColor(0xFFF95543.toInt(), 0xFFFA384F.toInt())
                .setCornersRadius(getConcernCorners()).build()
            return DrawableCreator.Builder()
                .setPressedDrawable(innerDrawable)
                .setUnPressedDrawable(pressDrawable)
                .build()
        }
    }

    /**
     * Set once by bind; until then, every method that needs the page returns early.
     */
    private var homePage: PersonalHomePageFragment? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConcernEvent(event: ConcernEvent?) {
        // Follows changes made elsewhere for the shown user. It skips events whose senderHash
        // equals this view's hashCode, events for other users, events whose state already matches
        // the local one, and any that arrive during a request or animation. An accepted change is
        // applied without animation.
        val homePage = homePage ?: return
        if (null == event) return
        val user = homePage.getUser()
        if (hashCode() == event.senderHash) return
        if (user != null && user.id == event.userId && user.relation.concerned != event.isConcern
            && !concernPending && !transitioning) {
            applyFollowType(
                ConcernType.fromFollowType(user.relation.followType)
                    .changeRelation().followType, false
            )
        }
    }

    /**
     * 修改关注状态：传入的 view 为空时只在本地切换关注状态，否则向服务端提交新的关注状态
     * @param callAppClient 触发点击的 view，为空表示由关注事件触发
     */
    private fun onChangeConcernState(callAppClient: View?) {
        val homePage = homePage ?: return
        if (!homePage.checkLoggedIn(null))
            return //如果未登录
        if (!homePage.checkLightClick(null))
            return //防止快速点击
        if (concernPending || transitioning)
            return
        val user = homePage.getUser()
        if (callAppClient == null) {
            applyFollowType(
                ConcernType.fromFollowType(user.relation.followType)
                    .changeRelation().followType, false
            )
            return
        }
        // Set before the request so a second tap before the reply is dropped; both callbacks clear
        // it again.
        concernPending = true
        val userId = user.id
        // The requested state is the opposite of the current one.
        val isConcern = !user.relation.concerned
        FollowTracker.reportFollow(
            homePage,
            FollowReferrer.HOME_PAGE,
            userId,
            user.name,
            isConcern
        )
        // On success, the followType returned by the callback is applied with animation. On
        // failure, only the pending flag is cleared, so the button keeps its old look.
        concernHandler.postConcernState(
            userId,
            isConcern,
            homePage.hashCode(),
            { concernType ->
                concernPending = false
                applyFollowType(concernType, true)
            }) {
            concernPending = false
        }
    }



    /**
     * Binds this layout to its page once and builds its child views.
     */
    fun bind(page: PersonalHomePageFragment) {
        // A second bind throws, so each layout serves exactly one page.
        if (homePage != null) {
            throw IllegalStateException("已绑定PersonalHomePageFragment")
        }
        homePage = page
        // The delegate and the corner radius are set up before any drawable is built, because
        // createConcernDrawable reads the corners.
        initConcernHandler(page, DpHttp.createApi(page, page.handler, SocialApi::class.java))
        setConcernCorners(ViewUtils.dp2px(20f).toFloat())
        permitApi = DpHttp.createApi(page, page.handler, C2CDetailApi::class.java)
        LayoutInflater.from(context).inflate(R.layout.layout_personal_concern, this)
        // Only bind registers; onDetachedFromWindow unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        motionLayout = findViewById(R.id.motionLayout)
        concernView = findViewById(R.id.tvConcern)
        subtitleView = findViewById(R.id.tvC2CChat)
        motionLayout.addTransitionListener(this)
        concernView.setOnClickListener { onChangeConcernState(it) }
        // The chat button always uses the followed-style background.
        subtitleView.background = createConcernDrawable(true)
        // Runs in the page's coroutine scope; the current user is read at click time, not at bind
        // time.
        subtitleView.setOnClickListener { page.launch { forwardC2CChat(page.getUser(), page) } }
        // The first state is drawn without animation.
        refreshConcernButton(page.getUser().relation.followType, false)
    }

    /**
     * Picks the label from the ConcernType: an icon plus text for the not-following and follows-me
     * cases, text only for the two following cases, and no change for other types. Text color,
     * background and MotionLayout position then depend only on whether the user is followed.
     * Example: I_FOLLOW_USERS with anim false gives the followed color and progress 1, while NOT
     * with anim true animates to the start state.
     */
    fun refreshConcernButton(followType: Int, anim: Boolean) {
        val concernType = ConcernType.fromFollowType(followType)
        when(concernType){
            ConcernType.MUTUAL_CONCERN ->{
                concernView.text = "互相关注"
            }
            ConcernType.DID_NOT_FOLLOW,
            ConcernType.NOT ->{
                SpanCombine(concernView).run {
                    appendImage(R.drawable.ic_personal_page_follow)
                    appendText( " 关注")
                    flush()
                }
            }

            ConcernType.USERS_FOLLOW_ME->{
                SpanCombine(concernView).run {
                    appendImage(R.drawable.ic_personal_page_follow)
                    appendText( " 回关")
                    flush()
                }
            }
            ConcernType.I_FOLLOW_USERS->{
                concernView.text = "取消关注"
            }
            else ->{}
        }

        val concern = when (concernType) {
            ConcernType.MUTUAL_CONCERN, ConcernType.I_FOLLOW_USERS -> true
            else -> false
        }
        concernView.setTextColor(if (concern) getConcernTextColor() else getUnConcernTextColor())
        concernView.background = createConcernDrawable(concern)
        // Clears any pressed state left from the tap so the new background shows its normal look.
        concernView.isPressed = false
        if (!anim) {
            motionLayout.progress = if (concern) 1f else 0f
        } else if (concern) {
            motionLayout.transitionToEnd()
        } else {
            motionLayout.transitionToStart()
        }
    }

    /**
     * Flips the concerned flag, stores the given followType and moves fansCount by one, never
     * below 0. Example: unfollowing at 0 stays 0, and following at 5 gives 6. The listener then
     * sees the updated user before the button is redrawn.
     */
    private fun applyFollowType(followType: Int, anim: Boolean) {
        val homePage = homePage ?: return
        val user = homePage.getUser()
        val relation = user.relation
        relation.concerned = !relation.concerned
        val isConcern = relation.concerned
        relation.followType = followType
        user.fansCount = if(isConcern) user.fansCount + 1 else kotlin.math.max(0, user.fansCount - 1)
        updateConcernListener?.invoke(user)
        refreshConcernButton(user.relation.followType,anim)
    }



    /**
     * Built through the delegate on the first read and cached there; later reads return the same
     * drawable.
     */
    override val concernDrawable: Drawable
        get() {
            if (concernHandler.concernDrawableCache == null) {
                concernHandler.concernDrawableCache = concernHandler.createConcernDrawable(true)
            }
            return concernHandler.concernDrawableCache!!
        }
    override val unConcernDrawable: Drawable
        get() {
            if (concernHandler.unConcernDrawableCache == null) {
                concernHandler.unConcernDrawableCache = concernHandler.createConcernDrawable(false)
            }
            return concernHandler.unConcernDrawableCache!!
        }

    /**
     * Colors, corners and button state live in the delegate; these members only forward to it.
     */
    override fun getConcernTextColor(): Int = concernHandler.concernTextColor

    override fun setConcernTextColor(color: Int) {
        concernHandler.concernTextColor = color
    }

    override fun getUnConcernTextColor(): Int = concernHandler.unConcernTextColor

    override fun setUnConcernTextColor(color: Int) {
        concernHandler.unConcernTextColor = color
    }

    override fun getConcernCorners(): Float = concernHandler.getConcernCorners()

    override fun setConcernCorners(corners: Float) {
        concernHandler.setConcernCorners(corners)
    }

    override fun setConcernBtnState(textView: TextView, followType: Int, concernDrawable: Drawable, unConcernDrawable: Drawable) {
        concernHandler.setConcernBtnState(textView, followType, concernDrawable, unConcernDrawable)
    }



    /**
     * Called by applyFollowType with the user after the relation and fan count have changed.
     */
    var updateConcernListener: ((user: Muser) -> Unit)? = null

    /**
     * Created in bind and read by forwardC2CChat when the chat button is clicked.
     */
    private lateinit var permitApi: C2CDetailApi

    /**
     * Checks the chat permit for the user first and then opens a chat titled with the user's name.
     * If the permit call throws, the chat is not opened.
     */
    private suspend fun forwardC2CChat(currentUser: Muser, personalHomePage: PersonalHomePageFragment) {
        val api = permitApi
        api.validateC2CChatPermit(currentUser.id)
        val manager = ChatManager(personalHomePage)
        manager.openC2CChat(
            userId =  currentUser.id ,
            chatName = currentUser.name
        )
    }

    override fun initConcernHandler(component: ViewComponent, api: SocialApi) {
        concernHandler.initConcernHandler(component, api)
    }

    override fun postConcernState(
        userId: String, isConcern: Boolean, fromHashCode: Int?,
        success: ((followType: Int) -> Unit)?,
        failure: (() -> Unit)?
    ) {
        concernHandler.postConcernState(userId, isConcern, fromHashCode, success, failure)
    }


    /**
     * Stops event delivery once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Together with onTransitionCompleted, marks the span of an animation so that taps and events
     * wait until it ends.
     */
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        transitioning = true
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float
    ) {

    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        transitioning = false
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {

    }
}
