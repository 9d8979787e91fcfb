/*
 * When the praise animation ends, removes removableLottieView from praiseView, so each finished
 * animation view leaves the praise container.
 */
package app.comment.filter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.selvinor.SelneLio.module.discover.widget.DoubleClickPraiseView

class PraiseAnimatorListener(
    bool: Boolean,
    val lottieView: LocalLottieAnimationView,
    val praiseView: DoubleClickPraiseView,
    val removableLottieView: LocalLottieAnimationView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        praiseView.removeView(removableLottieView)
    }
}
