/*
 * Handles the back press for the filter dialog; the press is consumed only when the dialog
 * container is visible.
 */
package app.template.filter

import android.view.View
import app.dialog.ComponentCallback2
import com.selvinor.SelneLio.module.template.ui.TplFilterDialog

internal class FilterDialogVisibilityHandler(
    private val dialog: TplFilterDialog
) : ComponentCallback2() {
    override fun onInterceptBackPressed(): Boolean {
        // dismiss() runs inside also, so it is called whether or not the container is visible;
        // only the returned flag depends on visibility.
        return (dialog.container!!.visibility == View.VISIBLE).also {
            dialog.dismiss()
        }
    }
}
