/*
 * Dialog confirm handler that closes the dialog and deletes every draft in the fragment view
 * model's draft cache.
 */
package app.editing.draft.list

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.selvinor.module.editing.draft.EditDraftFragment
import selnelio.medialib.module.editv2.draft.EditDraftWrapper

class DraftListRefreshAction(val fragment: EditDraftFragment) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        fragment.viewModel.let {
            val list = mutableListOf<EditDraftWrapper>()
            // A null cache value leaves the list empty, so deleteDrafts gets an empty list.
            it.draftCache.value?.let { list.addAll(it) }
            it.deleteDrafts(list)
        }
    }
}
