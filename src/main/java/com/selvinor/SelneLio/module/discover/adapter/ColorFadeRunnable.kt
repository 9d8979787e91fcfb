/*
 * Runnable that checks whether the adapter is still on the captured position and, if so, animates
 * the holder's ad detail background between two ARGB colors.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator

/**
 * 仍停留在该位置时,渐变广告详情按钮的背景色
 */
class ColorFadeRunnable(private val position: Int, private val listener: VideoDetailPlaybackListener) :
    Runnable {
    override fun run() {
        // If the user paged away before this ran, the fade is skipped.
        if (position == listener.holder.adapter.getCurrentPosition()) {
            ValueAnimator.ofArgb(0x1AFFFFFF, 0xFFFEC90D.toInt()).apply {
                setEvaluator(ArgbEvaluator())
                addUpdateListener {
                    // The type check guards the cast of animatedValue.
                    if (it.animatedValue is Int) {
                        listener.holder.sflAdDetail!!.setBackgroundColor(it.animatedValue as Int)
                    }
                }
                start()
            }

        }
    }


}
