/*
 * Drives a follow button for a user: it builds the button's rounded backgrounds, styles a TextView
 * from an integer follow type, and sends follow or unfollow requests. A ViewComponent must be
 * given through the constructor or initConcernHandler before any method that calls
 * getViewComponent runs. postConcernState also needs the SocialApi set by initConcernHandler. Both
 * request methods show a delayed loading indicator, run the call in a coroutine tied to the
 * component, and hide the indicator when the job completes. The corner radius and text colours get
 * defaults the first time they are read, and the setters can override them before that.
 */
package com.selvinor.SelneLio.module.concern

import android.graphics.drawable.Drawable
import android.widget.TextView
import app.coroutine.launchOnComponent
import app.coroutine.onFailure
import app.net.api.SocialApi
import com.selvinor.SelneLio.module.event.ConcernEvent
import org.greenrobot.eventbus.EventBus
import app.social.follow.FollowState
import app.util.AppUtils
import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.module.user.UserEventManager
import com.noober.background.drawable.DrawableCreator

class ConcernHandleDelegate(component: ViewComponent? = null) {

    var unpressedDrawable: Drawable? = null

    var pressedDrawable: Drawable? = null
    var radius: Float? = null
    var normalTextColor: Int? = null
    var selectedTextColor: Int? = null

    private var red: ViewComponent? = null

    private var communityApi: SocialApi? = null

    /** Backgrounds made once by the handler that owns this delegate. */
    var concernDrawableCache: Drawable? = null
    var unConcernDrawableCache: Drawable? = null

    init {
        if (red == null) {
            red = component
        }
    }

    /**
     * The followed style has a 1dp outlined border, and the other style is filled using the app
     * theme colour; both take their corners from getCornerRadius, so any setConcernCorners call
     * must come before building.
     */
    fun createConcernDrawable(concerned: Boolean): Drawable {
        return if (concerned) {
            DrawableCreator.Builder()
                .setPressedSolidColor(0xFFEBEBF0.toInt(), 0)
                .setStrokeWidth(AppUtils.dpToPx(1).toFloat())
                .setStrokeColor(0xFF999999.toInt())
                .setCornersRadius(getCornerRadius())
                .build()
        } else {
            DrawableCreator.Builder()
                .setPressedSolidColor(0xFFC82C3F.toInt(),
                    getViewComponent().getAppColor(R.color.dp_theme_color))
                .setCornersRadius(getCornerRadius())
                .build()
        }
    }

    fun getViewComponent(): ViewComponent {
        // Throws when neither the constructor nor initConcernHandler supplied a component.
        return this.red ?: throw IllegalArgumentException("需要调用initConcernHandler()进行初始化")
    }

    fun getCornerRadius(): Float {
        // Defaults to 15dp on first read and keeps that value, so a radius set through
        // setConcernCorners is used only if it is set first.
        if (radius == null) {
            radius = AppUtils.dpToPx(15).toFloat()
        }
        return radius!!
    }

    fun postConcernEvent(userId: String, isConcern: Boolean) {
        // The tag returned here is what hideLoading needs to dismiss this particular indicator.
        val loadingTag=ViewLoadingUtils.showLoadingDelayedWithDefault(getViewComponent())
        getViewComponent().launchOnComponent()
        {
            if (isConcern) {
                UserEventManager.concern(userId, null)
            } else {
                UserEventManager.cancelConcern(userId)
            }
        }.invokeOnCompletion {
            ViewLoadingUtils.hideLoading(getViewComponent(),loadingTag)
        }
    }
    fun applyConcernStyle(view: TextView, followValue: Int, highlightedBackground: Drawable, normalBackground: Drawable) {
        // Any value that matches none of the known states is styled as NotFollowed.
        val followData = when (followValue) {
            FollowState.Follow.value -> FollowState.Follow
            FollowState.EachOther.value -> FollowState.EachOther
            FollowState.Fans.value -> FollowState.Fans
            FollowState.Followed.value->FollowState.Followed
            else -> FollowState.NotFollowed
        }
        view.text = followData.text
        // Followed states get the normal text colour with highlightedBackground; the rest get the
        // selected colour with normalBackground.
        if (followData.hasFollowed) {
            if (normalTextColor == null) {
                normalTextColor = 0xFF666666.toInt()
            }
            view.setTextColor(normalTextColor!!)
            view.background = highlightedBackground
        } else {
            if (selectedTextColor == null) {
                selectedTextColor = getViewComponent().getAppColor(R.color.white)
            }
            view.setTextColor(selectedTextColor!!)
            view.background = normalBackground
        }
        // The backgrounds have pressed colours, so clearing the pressed state left by the tap
        // makes the new style show in its unpressed look.
        view.isPressed = false
    }

    /** Text colour of the followed state (0xFF666666 unless set). */
    var concernTextColor: Int
        get() = normalTextColor ?: 0xFF666666.toInt().also { normalTextColor = it }
        set(value) {
            // Shares storage with normalTextColor, so a colour set here is used the next time
            // applyConcernStyle runs.
            normalTextColor = value
        }

    /** Text colour of the not-followed state (white unless set). */
    var unConcernTextColor: Int
        get() = selectedTextColor ?: getViewComponent().getAppColor(R.color.white).also { selectedTextColor = it }
        set(value) {
            selectedTextColor = value
        }

    fun getConcernCorners(): Float = getCornerRadius()

    fun setConcernCorners(corners: Float) {
        radius = corners
    }

    /**
     * Passes concernDrawable for followed states and unConcernDrawable for the rest.
     */
    fun setConcernBtnState(textView: TextView, followType: Int, concernDrawable: Drawable, unConcernDrawable: Drawable) =
        applyConcernStyle(textView, followType, concernDrawable, unConcernDrawable)

    fun initConcernHandler(component: ViewComponent, communityApi: SocialApi) {
        // Replaces any component given to the constructor.
        red = component
        this.communityApi = communityApi
    }

    /**
     * Posts the new follow state; on success the ConcernEvent (sent by fromHashCode) goes out and
     * success gets the server's follow type, on failure failure runs.
     */
    fun postConcernState(
        userId: String,
        isConcern: Boolean,
        fromHashCode: Int?,
        success: ((followType: Int) -> Unit)?,
        failure: (() -> Unit)?
    ) {
        // Checked before the loading indicator is shown, so a missing init throws without leaving
        // an indicator on screen.
        val api = communityApi ?: throw IllegalArgumentException("需要调用initConcernHandler()进行初始化")
        val component = getViewComponent()
        val loadingTag = ViewLoadingUtils.showLoadingDelayedWithDefault(component)
        component.launchOnComponent {
            val follow = api.postUserFollow(userId, isConcern)
            // A null fromHashCode is sent as 0. The event is posted before success runs, so
            // listeners see the new state first.
            EventBus.getDefault().post(ConcernEvent(userId, isConcern, follow.followType, fromHashCode ?: 0))
            success?.invoke(follow.followType)
        }.onFailure {
            failure?.invoke()
        }.invokeOnCompletion {
            // Uses the captured component, so the indicator is hidden on the same component that
            // showed it.
            ViewLoadingUtils.hideLoading(component, loadingTag)
        }
    }

}
