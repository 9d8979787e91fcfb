/*
 * Acts as an input panel tied to an EditText and reports when the soft keyboard opens or closes.
 * hide slides the layout down by its height and then makes it GONE and clears the input, while
 * show makes it visible and requests focus and the keyboard; both need mInputView to be set. A
 * global layout callback on the root view tracks the tallest and shortest visible window heights
 * and stores their difference as the keyboard height in shared preferences.
 */
package com.prilanor.android.view.core.container

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.LinearLayout

import app.handler.KeyboardUtils
import app.log2.Logger
import app.view.rotate.GlobalLayoutListener
import app.view.rotate.KeyboardCallback
import app.view.rotate.ViewSize

import java.lang.ref.WeakReference

/**
 * 输入法Layout，当输入法弹出来和消失的时候会有回调
 */
open class SoftKeyboardLayout(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs) {

    var listener: SoftKeyboardListener? = null

    var mInputView: EditText? = null

    //输入法是否显示着 true表示显示着
    var softKeyboardShown = false

    init {
        Logger.ofClass(this)
    }

    /**
     * The latest hide animation: show ignores calls while it runs, and hide cancels and detaches
     * it before starting another.
     */
    private var animator: ObjectAnimator? = null

    open fun hide(): Boolean {
        if (visibility == View.VISIBLE) {
            animator?.run {
                if (isRunning) cancel()
                removeAllListeners()
                removeAllUpdateListeners()
            }
            // Slides from the current translation to the measured height over 320 ms; only when it
            // ends is the view made GONE, moved back to 0 and the input cleared.
            animator = ObjectAnimator.ofFloat(this, "translationY", translationY, measuredHeight.toFloat()).apply {
                interpolator = LinearInterpolator()
                duration = 320
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        visibility = View.GONE
                        translationY = 0f
                        mInputView!!.clearFocus()
                        mInputView!!.setText("")
                    }
                })
                KeyboardUtils.hideKeyboard(context.applicationContext, mInputView)
                start()
            }
            // True only if the view was visible and a hide began.
            return true
        }
        return false
    }

    open fun show() {
        animator?.run {
            if (isRunning) return
        }
        visibility = View.VISIBLE
        mInputView!!.requestFocus()
        KeyboardUtils.showKeyboard(context.applicationContext, mInputView)
    }

    private val sp by lazy {
        context.getSharedPreferences("ui.dat", Context.MODE_PRIVATE)
    }

    // 可见区域的最大高度与最小高度
    private val screenHeights = intArrayOf(0, 0)
    /**
     * 输入法高度.
     */
    var mSoftKeyboardHeight = 0

    // 可见区域高度差超过此值才视为输入法弹出
    private val keyboardHeightThreshold = 300

    // 以强引用持有，避免只被弱引用的回调被回收
    private var globalLayoutCallback: KeyboardCallback? = null

    init {
        // This is -1 when no height was stored before, and it is replaced once a gap above the
        // threshold has been seen.
        mSoftKeyboardHeight = sp.getInt("sk.height", -1)

        if (!isInEditMode) {
            globalLayoutCallback = object : KeyboardCallback {
                override fun onLayoutChanged(viewSize: ViewSize?) {
                    val r = Rect()
                    getWindowVisibleDisplayFrame(r)
                    // Index 0 keeps the tallest frame and index 1 the shortest; a new maximum
                    // never updates the minimum in the same pass, so the first positive height
                    // sets only the maximum.
                    if (r.height() > 0) {
                        if (r.height() > screenHeights[0]) {
                            screenHeights[0] = r.height()
                        } else if (screenHeights[1] <= 0 || r.height() < screenHeights[1]) {
                            screenHeights[1] = r.height()
                        }
                    }

                    // Example: frames of 1800 then 1000 give a gap of 800, above 300, so 800 is
                    // stored; the current 1000 equals the minimum, so the keyboard counts as
                    // shown, and a later 1800 counts as hidden.
                    if (screenHeights[0] > screenHeights[1] + keyboardHeightThreshold &&
                        screenHeights[1] > 0
                    ) {

                        if (mSoftKeyboardHeight != screenHeights[0] - screenHeights[1]) {
                            mSoftKeyboardHeight = screenHeights[0] - screenHeights[1]
                            sp.edit().putInt("sk.height", mSoftKeyboardHeight).apply()
                        }

                        // Each branch needs a real change of softKeyboardShown, so repeated
                        // layouts at the same height do not notify twice.
                        if (softKeyboardShown && mSoftKeyboardHeight > 0 &&
                            r.height() == screenHeights[0]
                        ) {
                            // 输入法已隐藏
                            softKeyboardShown = false
                            listener?.onStateChanged(false)
                        }

                        if (!softKeyboardShown && mSoftKeyboardHeight > 0 &&
                            r.height() == screenHeights[1]
                        ) {
                            // 输入法已弹出
                            softKeyboardShown = true
                            listener?.onStateChanged(true)
                        }
                    }
                }
            }

            val view: View = rootView
            val callback = globalLayoutCallback
            val viewTreeObserver = view.viewTreeObserver
            val viewRef = WeakReference<View>(view)
            val callbackRef = WeakReference(callback)
            if (viewTreeObserver.isAlive) {
                // The callback is registered on the root view's observer, so it runs on layout
                // passes anywhere in the window.
                viewTreeObserver.addOnGlobalLayoutListener(
                    GlobalLayoutListener(viewRef, callbackRef, viewTreeObserver)
                )
                view.requestLayout()
            }
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            requestFocusFromTouch()
        }
    }

    interface SoftKeyboardListener {
        fun onStateChanged(sKShowing: Boolean)
    }
}
