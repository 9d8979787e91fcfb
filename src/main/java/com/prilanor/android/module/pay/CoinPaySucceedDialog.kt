/*
 * Shows a centred coin-purchase success dialog that runs chained animations and then closes
 * itself. A one-shot frame animation plays on the coin image while a glow image rotates endlessly.
 * When the frames finish, the coin count fades and slides into place, and the dialog dismisses
 * itself 1700 ms after that text animation starts. Each animation is kept in a field so onDismiss
 * can stop whichever is still running.
 */
package com.prilanor.android.module.pay

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase

class CoinPaySucceedDialog(component: ViewComponent, val coinCount: Int, var txtNotice: String? = null) : LocalDialogBase(component) {
    @BindView lateinit var tvCoin: TextView
    @BindView lateinit var tvNotice: TextView
    @BindView lateinit var ivCoin: ImageView
    @BindView lateinit var ivCoinLight: ImageView
    var coinAnimation: AnimationDrawable? = null
    var lightAnimator: ObjectAnimator? = null
    var coinValueAnimator: ValueAnimator? = null

    init {
        setContentView(R.layout.dialog_coin_pay_success)
        setGravity(Gravity.CENTER)
        setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        requestFeatures(false, false, false, 0.7f, R.style.ExplodeAnim)
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)

        // Runs inside tvCoin.post so that measuredHeight is set by layout; the text starts
        // transparent and shifted down by half its height. Example: with a height of 40 px and an
        // animatedValue of 0.25, translationY is 0.75 × 20 = 15 and alpha is 0.25.
        val startCoinValueAnim = {
            tvCoin.post {
                tvCoin.alpha = 0f
                tvCoin.text = "+$coinCount"
                tvCoin.translationY = tvCoin.measuredHeight.toFloat() / 2
                val delayTime = 200L
                val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = delayTime
                    addUpdateListener { animation ->
                        val determineMax = tvCoin.measuredHeight.toFloat() / 2
                        tvCoin.translationY = (1f - (animation.animatedValue as Float)) * determineMax
                        tvCoin.alpha = (animation.animatedValue as Float)
                    }
                    start()
                }
                // Auto-dismisses 200 + 1500 = 1700 ms after the count animation starts.
                postDelay({
                    dismiss()
                }, (delayTime + 1500).toInt())
                coinValueAnimator = animator
            }
        }

        // Sums every frame's duration so the count animation starts when the one-shot coin frames
        // end; for example, 12 frames of 50 ms delay it by 600 ms. The cast throws if the coin
        // image background is not an AnimationDrawable.
        val startCoinDrawableAnim = {
            val drawable = ivCoin.background as AnimationDrawable

            drawable.isOneShot = true
            val frameNum = drawable.numberOfFrames
            var duration = 0
            for (i in 0 until frameNum)
                duration += drawable.getDuration(i)
            drawable.start()
            postDelay({
                startCoinValueAnim()
            }, duration)
            coinAnimation = drawable
        }

        // Linear rotation of the glow that repeats forever, one full turn every 5000 ms.
        val startCoinLightAnim = {
            val animator = ObjectAnimator.ofFloat(ivCoinLight, "rotation", 0f, 360f).apply {
                interpolator = LinearInterpolator()
                repeatCount = -1
                duration = 5000
            }
            animator.start()
            lightAnimator = animator
        }
        startCoinDrawableAnim()
        startCoinLightAnim()
        // A null or empty notice leaves the layout's own text in place.
        if (!txtNotice.isNullOrEmpty())
            tvNotice.text = txtNotice
    }

    /**
     * Stops or ends only the animations that are still running, including the endlessly repeating
     * glow rotation.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (coinAnimation?.isRunning == true)
            coinAnimation?.stop()
        if (coinValueAnimator?.isRunning == true)
            coinValueAnimator?.end()
        if (lightAnimator?.isRunning == true)
            lightAnimator?.end()
    }
}
