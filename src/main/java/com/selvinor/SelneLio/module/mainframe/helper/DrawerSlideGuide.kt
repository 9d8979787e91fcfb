/*
 * Runs a drawer-swipe guide overlay on top of a ViewComponent's content view. show inflates and
 * attaches the overlay once, sets its tip text and posts ScrollStep. ScrollStep marks the guide as
 * showing, plays the Lottie animation and schedules the two step tasks after holdDelay and
 * scrollDelay. stop cancels those tasks, closes drawerView, detaches the overlay and resets
 * guideShowing, stepIndex and dragOffset, so a later show starts fresh.
 */
package com.selvinor.SelneLio.module.mainframe.helper

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.mainframe.callback.DrawerScrollTask
import app.mainframe.callback.DrawerSlideCallback
import app.mainframe.callback.DrawerTouchDismissListener
import com.selvinor.SelneLio.R
import app.mainframe.callback.DrawerSlideTask
import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import java.util.Objects

class DrawerSlideGuide(@JvmField val component: ViewComponent, @JvmField val drawerLayout: DrawerLayout) {

    @JvmField
    var drawerView: View? = null

    @JvmField
    val scrollHelper: Lazy<DrawerScrollHelper> = lazy {
        DrawerScrollHelper(drawerLayout)
    }
    val contentView: Lazy<ViewGroup> = lazy {
        component.window.findViewById<ViewGroup>(android.R.id.content)
    }

    val scrollAction: Lazy<ScrollStep> = lazy {
        ScrollStep()
    }
    @JvmField
    val slideDuration = 600
    /**
     * Both delays are counted from the same ScrollStep run, so with 250 and 1450 the second step
     * task starts 1200 after the first.
     */
    val holdDelay = 250
    val fadeDuration = 600
    val scrollDelay = 1450
    var tipText: String = ""

    val firstStepTask: Runnable = DrawerScrollTask(this)
    val secondStepTask: Runnable = DrawerSlideTask(this)
    var lottieView: LocalLottieAnimationView? = null
    var guideText: TextView? = null
    var guideView: View? = null
    @JvmField
    var dragOffset: Int = 0
    var guideShowing: Boolean = false
    @JvmField
    var stepIndex: Int = 0

    /**
     * Shows the guide over the content view, unless it is already showing for a drawer on the
     * right. The overlay is inflated and wired once and reused afterwards.
     */
    fun show() {
        // guideShowing only turns true once ScrollStep runs, so show calls made before that pass
        // this check. While the guide is showing, a null drawerView or one not in the layout
        // counts as right-side and also returns.
        if (guideShowing) {
            var onRight = true
            val target = drawerView
            if (target != null && drawerLayout.indexOfChild(target) != -1) {
                val gravity = (target.layoutParams as DrawerLayout.LayoutParams).gravity
                if (gravity != Gravity.RIGHT && gravity != Gravity.END) {
                    onRight = false
                }
            }
            if (onRight) return
        }
        if (guideView == null) {
            val view = LayoutInflater.from(drawerLayout.context)
                .inflate(R.layout.layout_drawer_scroll_guide, null)
            guideView = view
            guideText = view.findViewById(R.id.tvDesc)
            lottieView = view.findViewById(R.id.lavGuide)
            view.setOnTouchListener(DrawerTouchDismissListener(this))
            component.addCallback(this, DrawerSlideCallback(this))
            contentView.value.addView(view)
        }
        guideText?.text = tipText
        // Posted on every show that gets past the check, even when the overlay already existed.
        component.postUI(scrollAction.value)
    }

    fun stop() {
        guideShowing = false
        stepIndex = 0
        dragOffset = 0
        // The pending tasks are cancelled first, so none of them runs after the overlay is
        // removed.
        ViewLoadingUtils.cancelTask(component, scrollAction.value)
        ViewLoadingUtils.cancelTask(component, firstStepTask)
        ViewLoadingUtils.cancelTask(component, secondStepTask)
        drawerView?.let {
            drawerLayout.closeDrawer(it)
        }
        val ref = guideView
        if (ref != null) {
            ref.setOnTouchListener(null)
            component.removeCallback(this)
            contentView.value.removeView(ref)
            lottieView?.cancelAnimation()
            lottieView = null
            guideText = null
        }
        // Cleared even when no overlay was attached, so the next show inflates a new one.
        guideView = null
        ViewLoadingUtils.runOnUi(component) {
            Objects.requireNonNull(this@DrawerSlideGuide)
        }
    }

    inner class ScrollStep : Runnable {

        override fun run() {
            guideShowing = true
            component.postDelay(firstStepTask, holdDelay)
            lottieView?.playAnimation()
            component.postDelay(secondStepTask, scrollDelay)
        }
    }


}
