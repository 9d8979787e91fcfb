package com.selvinor.SelneLio.module.concern

import android.graphics.drawable.Drawable
import android.widget.TextView
import app.net.api.SocialApi
import com.prilanor.android.app.core.ViewComponent

/**
 * A view or adapter that shows follow buttons and posts follow changes; implementers hand each
 * member on to a [ConcernHandleDelegate].
 */
interface ConcernHandler {
    /** Background of the followed state, made once. */
    val concernDrawable: Drawable

    /** Background of the not-followed state, made once. */
    val unConcernDrawable: Drawable

    fun createConcernDrawable(isConcern: Boolean): Drawable

    fun initConcernHandler(component: ViewComponent, communityApi: SocialApi)

    /** Posts the follow state; success gets the server's new follow type. */
    fun postConcernState(
        userId: String,
        isConcern: Boolean,
        fromHashCode: Int?,
        success: ((followType: Int) -> Unit)?,
        failure: (() -> Unit)?
    )

    fun setConcernBtnState(textView: TextView, followType: Int, concernDrawable: Drawable, unConcernDrawable: Drawable)

    fun getConcernCorners(): Float

    fun setConcernCorners(corners: Float)

    fun getConcernTextColor(): Int

    fun setConcernTextColor(color: Int)

    fun getUnConcernTextColor(): Int

    fun setUnConcernTextColor(color: Int)
}
