/*
 * When an animation ends, asks the controller to restore bounds; that call does nothing if bounds
 * already cover the crop rect.
 */
package app.crop2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class CropAnimEndListener(private val controller: CropController) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        controller.restoreBounds()
    }
}
