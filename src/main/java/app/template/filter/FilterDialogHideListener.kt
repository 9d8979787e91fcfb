/*
 * Animator listener for hiding the filter dialog. The drawer starts closing when the animation
 * begins. When it ends, the adapter is refreshed, the drawer listener is removed, the container is
 * set to GONE, and the optional endAction runs last.
 */
package app.template.filter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.GravityCompat
import com.selvinor.SelneLio.module.template.ui.TplFilterDialog

class FilterDialogHideListener(
    private val dialog: TplFilterDialog,
    private val endAction: Runnable?
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        dialog.binding!!.drawerLayout.closeDrawer(GravityCompat.END, true)
    }

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        dialog.adapter.notifyDataSetChanged()
        dialog.binding!!.drawerLayout.removeDrawerListener(dialog.drawerListener)
        dialog.container!!.visibility = View.GONE
        endAction?.run()
    }
}
