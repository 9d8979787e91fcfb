/*
 * Base activity that lets the user drag a shared element to close the screen when it was opened
 * with a scene transition. The companion start helpers choose between a plain launch and a
 * shared-element launch, and the second passes the shared pair and a corner radius as arguments.
 * onSetupView reads those arguments back and only then builds the DragCloseHelper.
 * dispatchTouchEvent hands touches to that helper first, and the helper calls back through the
 * DragCloseListener methods, which change view alpha and finish the activity. Subclasses must
 * return their element and root views from the abstract getters before onSetupView binds them.
 */
package com.tencent.qcloud.tim.uikit.ui.activity

import android.app.Instrumentation
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.Transition
import android.view.MotionEvent
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.util.Pair
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalActivityBase
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.helper.DragCloseHelper
import com.tencent.qcloud.tim.uikit.helper.DragCloseListener
import com.tencent.qcloud.tim.uikit.ui.widget.RoundRectOutlineProvider
import com.prilanor.android.utils.ScreenUtils
import app.transition.shared.EmptyTransitionListener
import java.io.Serializable

/**
 * 支持共享元素拖动关闭的Activity
 */
abstract class DragSharedElementActivity : LocalActivityBase(), DragCloseListener {
    /**
     * Views made invisible while a drag is in progress and made visible again on cancel;
     * addDraggingHideView skips duplicates.
     */
    private val draggingHideViews = mutableListOf<View>()

    /*共享元素过渡动画时长，默认200毫秒*/
    open val transitionDuration: Long = DEFAULT_TRANSITION_DURATION

    abstract fun getDragSharedElement(): View

    abstract fun getDragSharedRoot(): View

    var dragCloseHelper: DragCloseHelper? = null

    private var cornersRadius: Float = 0f

    /**
     * Filled from KEY_PAIRS in onSetupView and left null for a plain launch, which turns off every
     * shared-element branch below.
     */
    private var pairs: Array<Pair<View, String>>? = null

    /**
     * 判断是否是共享元素模式
     */
    fun isSharedElementMode() = !pairs.isNullOrEmpty()

    /**
     * 共享元素Exit时报异常处理（仅 Android 10）
     */
    private fun handleSharedElementExitException() {
        // Runs only on API 29 while the activity is not finishing, and saves instance state into a
        // new Bundle that is then discarded.
        if (Build.VERSION.SDK_INT == 29 && !isFinishing) {
            Instrumentation().callActivityOnSaveInstanceState(this, Bundle())
        }
    }

    /**
     * 共享元素模式下推迟进入过渡动画，之后需调用{@link setStartPostponedEnterTransition()}开始
     */
    fun setPostponeEnterTransition() {
        // Does nothing in plain mode, so callers can call it without checking first; in shared
        // mode it must be followed by setStartPostponedEnterTransition or the entrance stays
        // postponed.
        if (isSharedElementMode()) {
            postponeEnterTransition()
        }
    }

    /**
     * 共享元素模式下开始已推迟的进入过渡动画
     */
    fun setStartPostponedEnterTransition() {
        if (isSharedElementMode()) {
            startPostponedEnterTransition()
        }
    }

    fun addDraggingHideView(vararg hide: View) {
        hide.forEach {
            if (!draggingHideViews.contains(it)) {
                draggingHideViews.add(it)
            }
        }
    }

    fun removeDraggingHideView(vararg hide: View) {
        hide.forEach {
            draggingHideViews.remove(it)
        }
    }

    @CallSuper
    override fun onDragStart() {
        // At drag start each shared view is made fully opaque and every registered hide view is
        // made transparent.
        pairs?.forEach { p ->
            p.first?.alpha = 1f
        }
        draggingHideViews.forEach {
            it.alpha = 0f
        }
    }

    @CallSuper
    override fun onDragCancel() {
        // Only the hide views are restored here; the shared views keep the alpha set in
        // onDragStart.
        draggingHideViews.forEach {
            it.alpha = 1f
        }
    }

    @CallSuper
    override fun onDragClose() {
        finish()
    }

    override fun performCreate(savedInstanceState: Bundle?) {
        super.performCreate(savedInstanceState)
        // Both the enter and the return transition use transitionDuration, so one override in a
        // subclass changes both, for example 300 gives 300 ms each way.
        window.sharedElementEnterTransition.duration = transitionDuration
        window.sharedElementReturnTransition.duration = transitionDuration
    }

    override fun performPause() {
        super.performPause()
        if (isSharedElementMode()) {
            handleSharedElementExitException()
        }
    }

    override fun onSetupView(container: View, savedInstanceState: Bundle?) {
        super.onSetupView(container, savedInstanceState)
        // Must be read before the isSharedElementMode checks that follow, which depend on it.
        pairs = getArgument(KEY_PAIRS)
        if (isSharedElementMode()) {
            dragCloseHelper = DragCloseHelper(this).apply {
                // The name must equal the one startWithSharedElement gives the launching view, or
                // the two views are not matched in the transition.
                getDragSharedElement().transitionName = getAppString(R.string.common_transition_name)
                bindDragRoot(getDragSharedRoot())
                bindDragView(getDragSharedElement())
                dragCloseListener = this@DragSharedElementActivity
                val curDisplay = ScreenUtils.getScreenSize(appContext)
                // The close threshold is 7% of screen height, so a 2400 px tall screen gives (2400
                // * 0.07).toInt() = 168 px.
                closeThresholdY = (curDisplay.height * 0.07f).toInt()
            }
        }
        cornersRadius = getArgument(KEY_RADIUS, 0f)
        // The corner listener is only attached when a non-zero radius was passed, because a radius
        // of 0 needs no clipping.
        if (isSharedElementMode() && cornersRadius != 0f) {
            val enterTransition = window.sharedElementEnterTransition
            enterTransition.addListener(DragSharedElementTransitionListener())
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && dragCloseHelper != null) {
            // When the helper consumes the event, normal dispatch to the view tree is skipped for
            // that event.
            if (dragCloseHelper!!.handleTouchEvent(ev)) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun disallowDrag(event: MotionEvent): Boolean = false

    override fun onDragging(percent: Float) {

    }

    /**
     * 共享元素过渡动画时，控制圆角
     */
    inner class DragSharedElementTransitionListener : EmptyTransitionListener() {

        /**
         * The listener sits on the enter transition; the first onTransitionEnd marks the entrance
         * as done, and later start or end callbacks apply the rounded corners.
         */
        private var isExit = false

        override fun onTransitionEnd(transition: Transition) {
            if (!isExit) {
                isExit = true
            } else {
                updateDragSharedElementCornersRadius()
            }
        }

        override fun onTransitionStart(transition: Transition) {
            if (!isExit) {
                //由共享元素入场触发
            } else {
                updateDragSharedElementCornersRadius()
            }
        }

        private fun updateDragSharedElementCornersRadius() {
            // The outline defines the rounded shape and clipToOutline makes the view draw only
            // inside it.
            getDragSharedElement().outlineProvider = RoundRectOutlineProvider(cornersRadius)
            getDragSharedElement().clipToOutline = true
        }

    }

    /**
     * Set on the launching activity; before each snapshot it makes the shared view opaque and,
     * unless the radius is 0, clips it to rounded corners.
     */
    class DragExitSharedElementCallback(private val sharedRadius: Float) : SharedElementCallback() {

        override fun onCaptureSharedElementSnapshot(
            sharedElement: View?,
            viewToGlobalMatrix: Matrix?,
            screenBounds: RectF?
        ): Parcelable {
            sharedElement?.alpha = 1f

            if (sharedRadius != 0f) {
                sharedElement?.outlineProvider = RoundRectOutlineProvider(sharedRadius)
                sharedElement?.clipToOutline = true
            }
            return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds)
        }

    }

    companion object {
        const val KEY_PAIRS = "KEY_PAIRS"
        const val KEY_RADIUS = "KEY_RADIUS"

        /*共享元素过渡动画时长，默认200毫秒*/
        private const val DEFAULT_TRANSITION_DURATION = 200L

        /**
         * The reified type supplies the target class; with no shared element the call falls back
         * to a plain launch.
         */
        inline fun <reified T : DragSharedElementActivity> ViewComponent.start(arg: Serializable, sharedRadius: Float = 0f, sharedElement: View? = null) {
            if (null == sharedElement) {
                startWithDefault(this, arg, T::class.java)
            } else {
                startWithSharedElement(this, arg, sharedRadius, sharedElement, T::class.java)
            }
        }

        fun startWithDefault(component: ViewComponent, arg: Serializable, clazz: Class<out DragSharedElementActivity>) {
            // The argument goes under "entity" and no KEY_PAIRS is passed, so the target activity
            // stays in plain mode.
            component.dispatchActivityWithArgs<Serializable>(clazz, null, KeyValuePair("entity", arg))
        }

        fun startWithSharedElement(component: ViewComponent, arg: Serializable, sharedRadius: Float, sharedElement: View, clazz: Class<out DragSharedElementActivity>) = with(component) {
            //共享元素不在窗口覆盖层中绘制
            theActivity.window.setSharedElementsUseOverlay(false)
            // The exit callback carries the same radius that is also passed to the target activity
            // under KEY_RADIUS.
            theActivity.setExitSharedElementCallback(DragExitSharedElementCallback(sharedRadius))

            val sharedPair = Pair<View, String>(sharedElement, getAppString(R.string.common_transition_name))
            val option = ActivityOptionsCompat.makeSceneTransitionAnimation(theActivity, sharedPair).toBundle()
            // The same pair that drives the scene transition is passed under KEY_PAIRS, and
            // onSetupView in the target reads it back to turn on drag-to-close.
            dispatchActivityWithArgs<Serializable>(clazz, option, KeyValuePair("entity", arg),
                    KeyValuePair(KEY_PAIRS, arrayOf(sharedPair)),
                    KeyValuePair(KEY_RADIUS, sharedRadius))
        }
    }
}
