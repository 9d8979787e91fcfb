/*
 * A centred loading dialog that the user cannot cancel and that stays open on outside taps. It
 * uses the dialog_fusion_cut layout and takes its v_line view once the content is created.
 */
package selnelio.medialib.module.fusion

import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import selnelio.medialib.R

class CutLoadingDialog(component: ViewComponent) : LocalDialogBase(component) {
    lateinit var loadingView: View
    lateinit var rotateAnimator: ObjectAnimator

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        loadingView = findViewById(R.id.v_line)
    }

    init {
        setGravity(Gravity.CENTER)
        setCancelable(false)
        setClickOutsideHide(false)
        setWindowAnimator(R.style.ExplodeAnim)
        setContentView(R.layout.dialog_fusion_cut)
    }

    fun cancelLoading() {
        // rotateAnimator is lateinit, so it must be assigned before cancelLoading runs, or reading
        // it throws UninitializedPropertyAccessException.
        rotateAnimator.cancel()
        dismiss()
    }
}
