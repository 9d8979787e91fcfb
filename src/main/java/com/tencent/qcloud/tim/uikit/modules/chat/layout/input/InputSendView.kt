/*
 * Animates a send control in and out: one animator fades alpha and interpolates layout width
 * between minWidth and maxWidth, and show() and hide() reverse its direction. The status field
 * records the requested direction and makes repeated calls no-ops; the start and end listeners
 * read it to set VISIBLE before showing and GONE after hiding.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.noober.background.view.BLTextView
import app.video.animation.ValueAnimatorWrapper

class InputSendView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BLTextView(context, attrs, defStyleAttr) {

    companion object {
        private const val SHOWING_STATUS = 1
        private const val HIDING_STATUS = 2
    }

    /**
     * Starts as neither SHOWING_STATUS nor HIDING_STATUS, so whichever of show() or hide() comes
     * first always animates.
     */
    private var status: Int = 0 // 0:未动画显示
    private val anim: ValueAnimatorWrapper

    init {
        anim = createAnim()
    }

    private fun createAnim(): ValueAnimatorWrapper {
        return ValueAnimatorWrapper().apply {
            // Read once at construction, so later changes to minWidth or maxWidth do not affect
            // the animation. Example: min 40, max 120, value 0.5 gives width 40 + 80 * 0.5 = 80.
            val range = maxWidth - minWidth
            setUpdateTarget(floatArrayOf(0.0f, 1.0f))
            duration = 200
            addValueListener {
                val value = it as Float
                alpha = value
                layoutParams.width = (minWidth + (range * value)).toInt()
                requestLayout()
            }
            addStartListener {
                if (status == SHOWING_STATUS) {
                    visibility = View.VISIBLE
                }
            }
            addEndListener {
                if (status == HIDING_STATUS) {
                    visibility = View.GONE
                }
            }
        }
    }

    fun hide() {
        if (status != HIDING_STATUS) {
            // Status is set before cancel, so any listener fired by the cancel already sees the
            // new direction and will not hide a view that is being shown.
            status = HIDING_STATUS
            if (anim.isRunning()) {
                anim.cancel()
            }
            anim.setUpdateTarget(floatArrayOf(1.0f, 0.0f))
            anim.start()
        }
    }

    fun show() {
        if (status != SHOWING_STATUS) {
            status = SHOWING_STATUS
            if (anim.isRunning()) {
                anim.cancel()
            }
            anim.setUpdateTarget(floatArrayOf(0.0f, 1.0f))
            anim.start()
        }
    }

    /**
     * Stops a running animation so its listeners do not keep changing layout parameters after
     * detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (anim.isRunning()) {
            anim.cancel()
        }
    }
}
