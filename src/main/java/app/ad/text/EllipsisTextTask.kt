/*
 * Runnable meant to run after tvDesc is laid out. When its first line ends in an ellipsis, the
 * elided tail moves into tvDescSecond and tvDesc keeps the rest; otherwise tvDescSecond is hidden.
 * Either way, both views then share one rounded background colored at random from holder.colors.
 */
package app.ad.text

import android.annotation.SuppressLint
import android.view.View
import app.util.AppUtils
import com.selvinor.SelneLio.adapter.TplAdHolder
import com.noober.background.drawable.DrawableCreator
import java.util.Random

/**
 * 描述：专门处理单行后面带省略号的文本
 */
class EllipsisTextTask(
    val holder: TplAdHolder,
    val text: String,
) : Runnable {
    @SuppressLint("SetTextI18n")
    override fun run() {
        try {
            val layout = holder.binding.tvDesc.layout
            // Layout is null until the view is measured, so running this too early only hides
            // tvDescSecond.
            if (layout != null && layout.getEllipsisCount(0) > 0) {
                holder.binding.tvDescSecond.visibility = View.VISIBLE
                val ellipsisCount = layout.getEllipsisCount(0)
                if (ellipsisCount <= 4) {
                    holder.binding.tvDescSecond.text = text.substring(text.length - ellipsisCount)
                }
                else {
                    // Example: with a 10-char text and ellipsisCount 6, tvDescSecond shows chars
                    // 4–7 plus "..." and tvDesc keeps chars 0–3.
                    holder.binding.tvDescSecond.text = text.substring(
                        text.length - ellipsisCount,
                        text.length - ellipsisCount + 4
                    ) + "..."
                }
                holder.binding.tvDesc.text = text.substring(0, text.length - ellipsisCount)
            } else {
                holder.binding.tvDescSecond.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // nextInt(5) picks index 0–4, so colors needs at least 5 entries. Both views share
        // one drawable.
        val drawable = DrawableCreator.Builder()
            .setSolidColor(holder.colors[Random().nextInt(5)])
            .setCornersRadius(0f, AppUtils.dpToPxFloat(2), 0f, AppUtils.dpToPxFloat(2))
            .build()
        holder.binding.tvDesc.background = drawable
        holder.binding.tvDescSecond.background = drawable
    }
}
