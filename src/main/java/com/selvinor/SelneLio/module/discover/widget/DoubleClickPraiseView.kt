/*
 * Overlay frame that plays a Lottie heart animation at a given point. Each call adds a new child
 * view, so several hearts can be on screen at once. Each heart is sized from heartWidth and
 * heartHeight, which are 220dp by default. It is rotated by an angle from floatOffsets that
 * differs from the previous heart's, and a PraiseAnimatorListener is attached to it.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.util.AppUtils
import android.view.ViewGroup
import app.comment.filter.PraiseAnimatorListener
import com.prilanor.android.glide.lottie.LocalLottieAnimationView

class DoubleClickPraiseView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Holds the rotation angle in degrees of the last heart, not an x coordinate; it starts at 0.
     */
    var lastPraiseX = 0
    /**
     * Rotation choices in degrees: 0 and ±5 through ±30 in steps of 5.
     */
    val floatOffsets = intArrayOf(0, -5, -10, -15, -20, -25, -30, 5, 10, 15, 20, 25, 30)
    var heartWidth: Int
    var heartHeight: Int

    init {
        heartWidth = AppUtils.dpToPx(220)
        heartHeight = AppUtils.dpToPx(220)
    }

    fun setImageResource(@DrawableRes picRes: Int) {
    }

    /**
     * Plays one double-tap heart at the touch point (its bottom centre there), tilted by an offset
     * other than the previous heart's; the heart is removed when its animation ends.
     */
    fun showAt(x: Float, y: Float) {
        val heart = LocalLottieAnimationView(context, null)
        heart.layoutParams = ViewGroup.LayoutParams(heartWidth, heartHeight)
        heart.setAnimation("lottie/anim_video_detail_double_click_like.json")
        // Because angle starts at 0, the loop is skipped when the previous angle was nonzero, so
        // that heart is upright. When the previous angle was 0, the loop draws until it gets a
        // nonzero offset such as -15. Hearts therefore alternate between upright and a random
        // tilt.
        var angle = 0
        while (lastPraiseX == angle) {
            angle = floatOffsets[(Math.random() * floatOffsets.size).toInt()]
        }
        lastPraiseX = angle
        heart.rotation = angle.toFloat()
        // For example, a 600px heart touched at (500, 800) is placed at (200, 200).
        heart.x = x - heartWidth / 2f
        heart.y = y - heartHeight
        addView(heart)
        heart.playAnimation()
        heart.addAnimatorListener(PraiseAnimatorListener(false, heart, this, heart))
    }
}
