package selnelio.medialib.camera

import android.view.animation.LinearInterpolator
import android.widget.TextView
import selnelio.medialib.R
import framework.core.lib.widget.helper.anim.builder.ValueAnim

internal class PropTipFadeAction(private val callback: ControlCallback) : (ValueAnim) -> Unit {
    override fun invoke(e: ValueAnim) {
        e.values(floatArrayOf(1f, 0f))
        e.duration(300L)
        // Linear, so the text alpha drops evenly over the 300 ms.
        e.interpolator(LinearInterpolator())
        e.onUpdate(TextColorUpdater())
    }

    // Fades the tip text by moving the animated value into the alpha byte of a white color.
    private inner class TextColorUpdater : (Any) -> Unit {
        override fun invoke(it: Any) {
            // For 0.5: 127 shl 24 plus 0xFFFFFF gives 0x7FFFFFFF, white at about half alpha;
            // clamping keeps the byte within 0..255.
            callback.pager.requireView().findViewById<TextView>(R.id.tvPropTip).setTextColor(
                ((255 * (it as Float)).toInt().coerceAtLeast(0)
                    .coerceAtMost(255) shl 24) + 0xFFFFFF
            )
        }
    }
}
