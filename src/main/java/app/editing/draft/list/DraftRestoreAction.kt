/*
 * On dialog confirm, closes the dialog, drops the wrapper row from the adapter, then asks the
 * adapter's view model to delete the draft.
 */
package app.editing.draft.list

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.selvinor.module.editing.draft.EditDraftAdapter
import selnelio.medialib.module.editv2.draft.EditDraftEntity
import selnelio.medialib.module.editv2.draft.EditDraftWrapper

class DraftRestoreAction(val adapter: EditDraftAdapter, val wrapper: EditDraftWrapper, val draft: EditDraftEntity) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        adapter.remove(wrapper)
        // A new wrapper is built around draft here instead of reusing wrapper.
        adapter.viewModel.deleteDrafts(listOf(EditDraftWrapper(draft)))
    }
}
