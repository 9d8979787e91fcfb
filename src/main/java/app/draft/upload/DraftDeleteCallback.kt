/*
 * On confirm, closes the dialog first and then sets the activity's draftAction LiveData to
 * DeletedChecked, so observers of that LiveData can react.
 */
package app.draft.upload

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.selvinor.SelneLio.module.draft.DraftAction
import com.selvinor.SelneLio.module.draft.UserDraftActivity

class DraftDeleteCallback(val activity: UserDraftActivity) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        activity.apply {
            // setValue has to run on the main thread.
            viewModel.draftAction.setValue(DraftAction.DeletedChecked)
        }
    }

}
