/*
 * A favourable-comment prompt dialog that ignores taps outside it. Each time it is shown, it
 * stores a true flag under a key built from the context and reports a show event to the tracker.
 */
package selnelio.medialib.module.publish

import android.os.Bundle
import android.view.View
import app.dialog.PreferenceStore
import app.publish.ui.GoodCommentHelper
import app.track.GoodCommentsTracker
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.selvinor.SelneLio.track.GoodCommentsType
import selnelio.medialib.R

class GoodCommentDialog(component: ViewComponent) : LocalDialogBase(component) {
    override fun bindLayout(): Int {
        return R.layout.dialog_favourable_comment
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        setClickOutsideHide(false)
    }

    override fun show() {
        super.show()
        // The flag is written after the base show call on every show, so it is stored before the
        // user taps any button in the dialog.
        PreferenceStore.putValue(GoodCommentHelper.goodCommentKey(context), true)
        GoodCommentsTracker.reportGoodComments(GoodCommentsType.TYPE_SHOW_DIALOG)
    }
}
