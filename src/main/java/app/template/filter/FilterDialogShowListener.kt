/*
 * Animator listener for showing the filter dialog. At animation start the container is raised to
 * the front and made visible, then FilterInitRunnable is posted to its message queue.
 */
package app.template.filter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.selvinor.SelneLio.module.template.ui.TplFilterDialog

class FilterDialogShowListener(
    private val dialog: TplFilterDialog
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        dialog.container!!.bringToFront()
        dialog.container!!.visibility = View.VISIBLE
        dialog.container!!.post(FilterInitRunnable(dialog))
    }
}
