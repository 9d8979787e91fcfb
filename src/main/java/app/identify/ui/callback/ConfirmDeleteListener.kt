/*
 * Handles confirmation of a batch delete. On confirm it dismisses the dialog and queues an
 * EntityBatchRemoveTask on the delegate's dispatcher. It then removes the matching rows from the
 * adapter's list in place, refreshes the adapter, switches it back to PREVIEW and updates the
 * header state. Cancel keeps the base policy's behaviour.
 */
package app.identify.ui.callback

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import app.identify.ui.store.EntityBatchRemoveTask
import com.prilanor.android.module.identification.adapter.IdentifySourceAdapter
import com.prilanor.android.module.identification.bean.IdentifyEntity
import com.prilanor.android.module.identification.delegate.IdentifyDelegate

class ConfirmDeleteListener(
    private val delegate: IdentifyDelegate,
    private val entities: List<IdentifyEntity>
) : DialogDismissPolicy() {
    override fun onCancel(dialog: BaseDialog) {
        super.onCancel(dialog)
    }

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        // 执行删除
        delegate.dispatcher.postWhenReady(EntityBatchRemoveTask(entities, delegate.dispatcher))
        val itemAdapter = delegate.adapter
        // A hash set gives constant-time membership checks; matching depends on IdentifyEntity
        // equality, and rows with no entity are never removed.
        val removes = entities.toHashSet()
        val iterator = itemAdapter.items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.entity == null) {
                continue
            }

            if (removes.contains(item.entity)) {
                iterator.remove()
            }
        }

        itemAdapter.notifyDataSetChanged()
        itemAdapter.setStatus(IdentifySourceAdapter.Status.PREVIEW)
        delegate.updateHeaderState()
    }
}
