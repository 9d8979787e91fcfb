/*
 * Drives a pull-to-refresh header that slides in with the drag and slides out after a refresh,
 * playing a looping Lottie animation in between. Drag progress moves the header by translationY
 * and passes the same scale to an optional pull-scale callback. Completion is deferred, through
 * animReady and pendingAction, until the loop has repeated at least once. The repeat listener that
 * releases the deferred hide is added on attach and removed on detach, and onDragEnd resets
 * readiness so each refresh waits for its own loop.
 */
package com.prilanor.android.module.widget.refresh

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.get
import com.airbnb.lottie.LottieAnimationView
import com.prilanor.android.module.common.R
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.draglib.Orientation
import com.prilanor.android.view.draglib.RefreshLayoutBase
import app.view.drag.DragLayout

class RefreshHeader(
    context: Context,
    mode: Mode,
    orientation: Orientation,
    dragToRefresh: DragLayout<*>
) : RefreshLayoutBase(context, mode, orientation, dragToRefresh) {
    val headerRoot: FrameLayout
    private var animReady: Boolean = false
    private var pendingAction: Runnable? = null
    private var pullScaleCallback: ((Float) -> Unit)? = null

    init {
        val view = inflate(context, R.layout.layout_refresh_header, this)
        // Inflating with this as root returns this header itself, so index 0 is the layout's first
        // child, which must be a FrameLayout.
        headerRoot = (view as ViewGroup)[0] as FrameLayout
    }

    override fun onDragEnd(pull: Mode?) {
        super.onDragEnd(pull)
        lavHead.cancelAnimation()
        animReady = false
    }

    @SuppressLint("MissingSuperCall")
    override fun onComplete(mode: Mode?) {
        // 动画未播放完一轮时，等到重复回调再收起
        if (!animReady) {
            // Only the latest deferred hide is kept; the repeat listener added in
            // onAttachedToWindow runs it and then clears it.
            pendingAction = Runnable { animateHide(mode) }
        } else {
            animateHide(mode)
        }
    }

    override fun onDragProgress(pullScale: Float, pull: Mode?) {
        super.onDragProgress(pullScale, pull)
        // Past full extension the header stays where it is.
        if (pullScale > 1f) {
            return
        }
        // While the Lottie animation plays, drag updates are ignored.
        if (lavHead.isAnimating) {
            return
        }
        pullScaleCallback?.invoke(pullScale)
        // For a height of 200 and a pullScale of 0.25 this gives -150, and it reaches 0 when the
        // header is fully pulled.
        translationY = (pullScale - 1) * height
    }

    private fun animateHide(pull: Mode?) {
        listener?.onComplete(pull)
        lavHead.pauseAnimation()
        // Animates from 1 to 0 over 300 ms, moving the header from 0 up to -height and replaying
        // each value to the pull-scale callback.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 300
        animator.addUpdateListener {
            translationY = (it.animatedValue as Float - 1) * height
            pullScaleCallback?.invoke(it.animatedValue as Float)
        }
        animator.addListener(AnimatorCleanupListener(animator))
        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lavHead.setRepeatCount(ValueAnimator.INFINITE)
        lavHead.setRepeatMode(ValueAnimator.RESTART)
        lavHead.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator?) {
                super.onAnimationRepeat(animation)
                animReady = true
                pendingAction?.let {
                    it.run()
                    pendingAction = null
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lavHead.removeAllAnimatorListeners()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 布局后整体上移，隐藏头部
        translationY = -bottom.toFloat()
    }

    fun setOnPullScaleCallback(callback: ((Float) -> Unit)?) {
        pullScaleCallback = callback
    }

    private val lavHead: LottieAnimationView
        get() = findCachedView(R.id.lavHead) as LottieAnimationView

    private var viewCache: HashMap<Int, View?>? = null
    private fun findCachedView(id: Int): View? {
        val map = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = map[id]
        if (view == null) {
            view = findViewById(id)
            map[id] = view
        }
        return view
    }

    companion object {
        const val ZERO_OFFSET = 0
    }
}
