/*
 * Shows a centered dialog that plays a Lottie animation and closes itself once the animation ends.
 * The close listener is attached when the view is created. If the dialog is dismissed by other
 * means, a running animation is cancelled.
 */
package com.prilanor.android.module.live.room.dialog

import android.animation.Animator
import android.view.Gravity
import android.view.View
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.DefaultInterface
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.app.core.R as CoreR

class DialogFocusSuccess(component: ViewComponent) : LocalDialogBase(component) {

    @BindView(4489)
    lateinit var lottieAnim: LocalLottieAnimationView

    init {
        setContentView(R.layout.dialog_focus_success)
        setGravity(Gravity.CENTER)
        requestFeatures(false, false, false, 0.0f, CoreR.style.FadeAnim)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        val listener = object : DefaultInterface.AnimatorListener() {
            override fun onAnimationEnd(animator: Animator?) {
                dismiss()
            }
        }
        // Ending the animation is the only way this class itself closes the dialog.
        lottieAnim.addAnimatorListener(listener)
    }

    override fun onDismiss() {
        super.onDismiss()

        // The isAnimating check means only a still-playing animation is cancelled when the dialog
        // closes early.
        if (lottieAnim.isAnimating) {
            lottieAnim.cancelAnimation()
        }
    }
}
