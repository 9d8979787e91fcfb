/*
 * Defines a fade-animated confirmation dialog, backed by the dialog_quit_swap_face layout, whose
 * window is fixed at 283 dp wide and sized to its content in height.
 */
package selnelio.medialib.media.widget

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import app.util.AppUtils
import selnelio.medialib.R

class QuitSwapFaceDialog(component: ViewComponent) : LocalDialogBase(component) {

    override fun bindLayout(): Int {
        return R.layout.dialog_quit_swap_face
    }

    override fun onSetupView(self: View, savedInstanceState: Bundle?) {
        super.onSetupView(self, savedInstanceState)
        setWindowAnimator(R.style.FadeAnim)
        // The width is converted from dp so the dialog has the same physical size on any screen
        // density.
        setSize(AppUtils.dpToPx(283), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
