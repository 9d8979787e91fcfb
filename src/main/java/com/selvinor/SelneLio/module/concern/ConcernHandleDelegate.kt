package com.selvinor.SelneLio.module.concern

import android.graphics.drawable.Drawable
import android.widget.TextView
import app.coroutine.launchOnComponent
import app.social.follow.FollowState
import app.util.AppUtils
import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.module.user.UserEventManager
import com.noober.background.drawable.DrawableCreator

class ConcernHandleDelegate(component: ViewComponent) {

    var unpressedDrawable: Drawable? = null

    var pressedDrawable: Drawable? = null
    var radius: Float? = null
    var normalTextColor: Int? = null
    var selectedTextColor: Int? = null

    private var red: ViewComponent? = null

    init {
        if (red == null) {
            red = component
        }
    }

    /**
     * Both styles use getCornerRadius(); only the concerned style draws a 1dp stroke.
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
        return this.red ?: throw IllegalArgumentException("需要调用initConcernHandler()进行初始化")
    }

    /**
     * Falls back to 15dp on first call and caches it; a radius set earlier is kept.
     */
    fun getCornerRadius(): Float {
        if (radius == null) {
            radius = AppUtils.dpToPx(15).toFloat()
        }
        return radius!!
    }

    fun postConcernEvent(userId: String, isConcern: Boolean) {
        // Hidden in invokeOnCompletion so the loading view clears on success, failure or
        // cancellation.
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
        // Any unrecognised follow value is shown as NotFollowed.
        val followData = when (followValue) {
            FollowState.Follow.value -> FollowState.Follow
            FollowState.EachOther.value -> FollowState.EachOther
            FollowState.Fans.value -> FollowState.Fans
            FollowState.Followed.value->FollowState.Followed
            else -> FollowState.NotFollowed
        }
        view.text = followData.text
        if (followData.hasFollowed) {
            // Text colors default on first use and are then cached; values assigned beforehand
            // take precedence.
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
        // Clears any pressed state so the pressed colors are not left showing after restyling.
        view.isPressed = false
    }

}
