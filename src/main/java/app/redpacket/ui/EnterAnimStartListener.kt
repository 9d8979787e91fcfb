/*
 * Shows and enables the controller's enter view as soon as the animator it listens to starts.
 */
package app.redpacket.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class EnterAnimStartListener(private val controller: RedPacketEnterController) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        controller.enterView.visibility = View.VISIBLE
        controller.enterView.isEnabled = true
    }
}
