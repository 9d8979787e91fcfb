/*
 * Confirm handler for the clear-recent-searches dialog: it closes the dialog and deletes the
 * stored recent keywords. It then empties the view model's list, resets keyword, and assigns the
 * same list back so that LiveData observers are notified.
 */
package app.editing.sticker.callback

import com.selvinor.module.editing.material.sticker.StickerSearchFragment

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import app.dialog.PreferenceStore

/**
 * 清空历史搜索
 */
internal class StickerClearHistoryCallback(val fragment: StickerSearchFragment): DialogDismissPolicy() {
    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        val viewModel = fragment.viewModel

        PreferenceStore.removeValue("KEY_SICKER_RECENT_SEARCH")
        viewModel.recentKeywords.value?.apply {
            clear()
            viewModel.keyword.value = ""
            viewModel.recentKeywords.value=this
        }
    }
}
