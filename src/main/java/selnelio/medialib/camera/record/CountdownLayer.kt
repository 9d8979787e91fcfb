/*
 * Shows a centred countdown dialog that plays a Lottie animation together with a raw countdown
 * sound, and closes itself when the animation ends. onSetupView points the player at the raw
 * resource, prepares it, registers the end listener and then starts the sound and the animation.
 * onPerformExit releases the player.
 */
package selnelio.medialib.camera.record

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.base.LocalPagerDialogBase
import app.exo.cache.CorePlayer
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import selnelio.medialib.R

@WindowAnimator
class CountdownLayer : LocalPagerDialogBase() {

    /**
     * The player is built on first access, which is normally in onSetupView.
     */
    private val playerLazy = lazy { CorePlayer(appContext, handler, true).apply { setTracksEnabled(false, true, false) } }

    private val player: CorePlayer
        get() = playerLazy.value

    init {
        // The background colour is only written when it is not already transparent.
        if (background.color != Color.TRANSPARENT) background.color = Color.TRANSPARENT
        gravity = Gravity.CENTER
        dismissOnTouch = false
    }

    override fun bindLayout(): Int = R.layout.camera_record_count_down

    override fun onPerformExit(unusual: Boolean) {
        super.onPerformExit(unusual)
        player.release()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        player.sourceUri = RawResourceDataSource.buildRawResourceUri(R.raw.record_countdown)
        player.prepare()
        // Each lookup casts to LocalLottieAnimationView, so a missing or differently typed view
        // throws here.
        val animView: LottieAnimationView = this.view?.findViewById<View>(R.id.lavCountdown) as LocalLottieAnimationView
        // The listener is registered before playAnimation, so the end of the animation cannot be
        // missed.
        animView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                // The end of the animation is the only place where the dialog closes itself.
                finishWith(true)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        })
        // The sound starts just before the animation, so the two begin together.
        player.awake2()
        (this.view?.findViewById<View>(R.id.lavCountdown) as LocalLottieAnimationView).playAnimation()
    }

}
