package app.shared.common.module.questionnaire.widget.spinner

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.ui.effect.ViewUtils2

/** Rounds an image item of the questionnaire spinner with 6dp corners, as the answer covers are. */
class SpinnerOutlineProvider(view: View) : ViewOutlineProvider() {

    private val radius = ViewUtils2.dpToPx(view.context, 6f).toFloat()

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
