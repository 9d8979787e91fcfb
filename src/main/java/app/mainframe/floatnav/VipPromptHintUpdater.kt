/*
 * A Runnable that, when run, copies hint text into a VipPromptDialog's views and styles the
 * expired hint when one is set.
 */
package app.mainframe.floatnav

import android.graphics.Paint
import app.util.AppUtils
import com.selvinor.SelneLio.module.mainframe.widget.VipPromptDialog
import kotlin.jvm.internal.Ref

class VipPromptHintUpdater(
    private val dialog: VipPromptDialog,
    private val hintText: Ref.ObjectRef<*>
) : Runnable {
    override fun run() {
        // The shared reference cell is read only when run executes, so the latest element assigned
        // before then is shown; a non-CharSequence element throws here.
        dialog.tvLoseHint.text = hintText.element as CharSequence?
        if (dialog.expiredHintText != null) {
            dialog.tvExpiredHint.text = dialog.expiredHintText
            // Fill-and-stroke with a half-dp stroke thickens the glyphs, giving a bolder look.
            dialog.tvExpiredHint.paint.apply {
                style = Paint.Style.FILL_AND_STROKE
                strokeWidth = AppUtils.dpToPx(0.5f).toFloat()
            }
        }
    }
}
