package support.app.module.discover.ui.anim

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

/** Starts the buffering bar of the video page: a line that grows from the centre and fades, repeated. */
class LoadingStartRunnable(private val view: View) : Runnable {
    override fun run() {
        val scale = ScaleAnimation(
            0.1f, 1f, 1f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        val alpha = AlphaAnimation(1f, 0.2f)
        for (anim in arrayOf(scale, alpha)) {
            anim.repeatCount = Animation.INFINITE
            anim.repeatMode = Animation.RESTART
        }
        val set = AnimationSet(true)
        set.addAnimation(scale)
        set.addAnimation(alpha)
        set.duration = 500
        view.startAnimation(set)
    }
}
