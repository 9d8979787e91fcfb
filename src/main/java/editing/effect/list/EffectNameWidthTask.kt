/*
 * Fixes the name view at its current measured width, then ellipsizes its text with a gradient
 * fade.
 */
package editing.effect.list

import android.widget.LinearLayout
import app.ui.effect.ViewUtils2
import app.util.AppUtils
import com.selvinor.module.editing.design.effect.EffectAdapter

internal class EffectNameWidthTask(@JvmField val holder: EffectAdapter.VH) : Runnable {
    override fun run() {
        holder.apply {
            val width = tvName.width
            (tvName.layoutParams as LinearLayout.LayoutParams).apply {
                // Pins the layout width to the measured width, so later text changes don't resize
                // the view.
                this.width = width
                tvName.layoutParams = this
            }
            // The two limits are the width minus 10 dp and minus 20 dp; e.g. if dpToPx(10) is 20,
            // a 200 px view gives 180 and 160.
            ViewUtils2.ellipsizeWithGradient(
                tvName,
                width - AppUtils.dpToPx(10),
                width - AppUtils.dpToPx(20),
                tvName.currentTextColor,
                Int.MAX_VALUE
            )
        }
    }
}
