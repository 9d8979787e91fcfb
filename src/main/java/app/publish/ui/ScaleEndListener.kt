/*
 * Runs the optional callback when an animation ends. The topic chip press animation passes null,
 * so the listener does nothing there.
 */
package app.publish.ui

import android.animation.Animator
import com.prilanor.android.data.DefaultInterface

internal class ScaleEndListener(private val callback: (() -> Unit)?) : DefaultInterface.AnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        callback?.invoke()
    }

}
