package com.prilanor.android.module.micchat.gifts

import android.view.Gravity
import android.view.View
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2

/**
 * 钻石兑换
 */
class GiftsExchangeDialog(component: ViewComponent) : LocalDialogBase(component) {

    @BindView(R2.id.lottie_exchange_anim)
    lateinit var lottieExchangeAnim: LocalLottieAnimationView

    init {
        setContentView(R.layout.dialog_gifts_exchange_layout)
        setGravity(Gravity.CENTER)
        super.requestFeatures(false, false, false, 0f, com.prilanor.android.app.core.R.style.FadeAnim)
    }

    /**
     * Ends the exchange animation whenever the dialog goes away, however it was dismissed.
     */
    override fun onDismiss() {
        super.onDismiss()
        lottieExchangeAnim.cancelAnimation()
    }

    /**
     * Plays the exchange animation once each time the dialog shows.
     */
    override fun onShow() {
        super.onShow()
        lottieExchangeAnim.visibility = View.VISIBLE
        lottieExchangeAnim.playAnimation()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The listener is added only after view creation, because lottieExchangeAnim is a lateinit
        // binding that cannot be used earlier.
        // The exchange animation is hidden and the dialog closed when it ends.
        lottieExchangeAnim.addAnimatorListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                lottieExchangeAnim.visibility = View.GONE
                dismiss()
            }
        })
    }
}
