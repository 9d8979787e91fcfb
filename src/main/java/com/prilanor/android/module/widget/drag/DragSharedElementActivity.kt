/*
 * Adds shared-element transitions to the drag-to-close screen. Enter and return transitions are
 * set to 200 ms. Element pairs and a corner radius are read from the launch arguments. When pairs
 * exist, the drag view gets the common transition name. When the radius is also non-zero, a
 * listener rounds its outline around the transitions. A nested SharedElementCallback rounds and
 * un-hides views when their snapshot is taken.
 */
package com.prilanor.android.module.widget.drag

import android.app.Instrumentation
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.Transition
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.app.SharedElementCallback
import androidx.core.util.Pair
import app.transition.shared.EmptyTransitionListener
import app.base.core.view.widget.drag.CornerOutlineProvider
import com.prilanor.android.module.common.R

@Deprecated("逻辑冗余，重写")
abstract class DragSharedElementActivity : DragCloseActivity() {

    private var sharedElementPairs: Array<Pair<View, String>>? = null
    private val transitionDuration = 200L
    private var radius: Float = 0f

    override fun performCreate(savedInstanceState: Bundle?) {
        super.performCreate(savedInstanceState)
        window.sharedElementEnterTransition.duration = transitionDuration
        window.sharedElementReturnTransition.duration = transitionDuration
    }

    // Android 10 上未结束时暂停，手动触发一次保存状态
    override fun performPause() {
        super.performPause()
        // Runs only when shared elements exist, on API 29 exactly, and the activity isn't
        // finishing. The state is written into a fresh Bundle that isn't kept.
        if (hasSharedElements() && Build.VERSION.SDK_INT == 29 && !isFinishing()) {
            Instrumentation().callActivityOnSaveInstanceState(this, Bundle())
        }
    }

    override fun performPreLoad(savedInstanceState: Bundle?) {
        super.performPreLoad(savedInstanceState)
        // The pairs are stored under KEY_PAIRS and the radius under KEY_RADIUS, which defaults to
        // 0 when missing.
        sharedElementPairs = argumentHolder.bundle.getSerializable("KEY_PAIRS") as Array<Pair<View, String>>?
        radius = getArgument("KEY_RADIUS",0f)
    }

    override fun performSetupView(decorView: View, savedInstanceState: Bundle?) {
        super.performSetupView(decorView, savedInstanceState)
        if (hasSharedElements()) {
            getDragView().transitionName = getAppString(R.string.common_transition_name)
        }
        // The outline listener is attached to the enter transition, and only when a radius was
        // passed.
        if (hasSharedElements() && radius != 0f) {
            window.sharedElementEnterTransition.addListener(SharedElementOutlineListener())
        }
    }

    @CallSuper
    override fun hideAll() {
        sharedElementPairs?.forEach {
            it.first?.alpha = 1f
        }
    }

    fun hasSharedElements(): Boolean {
        return sharedElementPairs?.isNotEmpty() == true
    }

    inner class SharedElementOutlineListener : EmptyTransitionListener() {
        /**
         * The first onTransitionEnd only sets this flag. Starts and ends after that apply the
         * rounded outline to the drag view.
         */
        var entered = false

        fun applyRoundOutline() {
            getDragView().outlineProvider = CornerOutlineProvider(radius)
            getDragView().clipToOutline = true
        }

        override fun onTransitionStart(transition: Transition) {
            if (!entered) return
            applyRoundOutline()
        }

        override fun onTransitionEnd(transition: Transition) {
            if (!entered) {
                entered = true
                return
            }
            applyRoundOutline()
        }
    }

    /**
     * Before the default snapshot is taken, the element's alpha is set back to 1. If the radius is
     * non-zero, the element is also clipped to a rounded outline.
     */
    class RoundedSharedElementCallback(private val radius: Float) : SharedElementCallback() {
        override fun onCaptureSharedElementSnapshot(
            sharedElement: View?,
            viewToGlobalMatrix: Matrix?,
            screenBounds: RectF?
        ): Parcelable {
            sharedElement?.alpha = 1f
            if (radius != 0f) {
                sharedElement?.outlineProvider = CornerOutlineProvider(radius)
                sharedElement?.clipToOutline = true
            }
            return super.onCaptureSharedElementSnapshot(
                sharedElement,
                viewToGlobalMatrix,
                screenBounds
            )
        }
    }
}
