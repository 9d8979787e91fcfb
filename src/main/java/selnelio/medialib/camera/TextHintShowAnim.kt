package selnelio.medialib.camera

import android.animation.Animator
import android.widget.TextView
import androidx.core.view.isVisible
import selnelio.medialib.R

/** The prop's text tip slides in: it shows as the animation starts. */
internal class TextHintShowAnim(private val callback: ControlCallback) : (Animator) -> Unit {
    override fun invoke(p1: Animator) {
        callback.pager.requireView().findViewById<TextView>(R.id.tvPropTip).isVisible = true
    }
}
