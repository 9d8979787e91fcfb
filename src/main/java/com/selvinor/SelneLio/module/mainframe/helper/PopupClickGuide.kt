/*
 * Holds the views of a tap-guide overlay added to the host's root view and tears them down. The
 * three view fields are set from outside. dismiss detaches the guide, stops the animation and
 * clears the guide and lottie references.
 */
package com.selvinor.SelneLio.module.mainframe.helper

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.glide.lottie.LocalLottieAnimationView

class PopupClickGuide(val host: ViewComponent) {

    /**
     * Lazily casts the host's view to ViewGroup, and it throws on first use if that view is not
     * one.
     */
    private val contentView by lazy { host.view as ViewGroup }

    var guideView: View? = null

    var lottieView: LocalLottieAnimationView? = null

    var touchOverlay: View? = null

    /**
     * 移除点击引导动画
     */
    fun dismiss() {
        // Teardown runs only while guideView is set, so a second call does nothing.
        guideView?.also {
            touchOverlay?.setOnTouchListener(null)
            host.removeCallback(this)
            contentView.removeView(it)
            lottieView?.cancelAnimation()
            lottieView?.isVisible = false
            lottieView = null
        }
        guideView = null
    }
}
