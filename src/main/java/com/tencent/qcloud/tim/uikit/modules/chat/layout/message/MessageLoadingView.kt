/*
 * An image view that runs an animator on itself while visible. Each setVisibility(VISIBLE) cancels
 * any earlier animator and starts a new ObjectAnimatorWrapper over 0 to 360, lasting one second
 * per cycle, repeating forever with linear timing. Any other visibility, or detaching from the
 * window, cancels the animator and drops it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.prilanor.android.common.widget.anim.ObjectAnimatorWrapper

class MessageLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Null whenever no animation is owned; stopAnim is the only place that clears it.
     */
    private var anim: ObjectAnimatorWrapper? = null

    private fun stopAnim() {
        if (anim?.isRunning == true) {
            anim?.cancel()
        }
        anim = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnim()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // Cancelling first keeps repeated VISIBLE calls from leaving an earlier infinite
            // animator running.
            stopAnim()
            anim = ObjectAnimatorWrapper().apply {
                setTarget(this@MessageLoadingView)
                setFloatValues(0f, 360f)
                setDuration(1000)
                setRepeatCount(ValueAnimator.INFINITE)
                setInterpolator(LinearInterpolator())
            }.apply {
                start()
            }
        } else {
            stopAnim()
        }
    }
}
